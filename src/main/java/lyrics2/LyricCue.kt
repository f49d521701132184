/*
 * Sealed lyric cue; LrcCue pairs a time with text and optional second text.
 */
package lyrics2

sealed class LyricCue(
) {
    data class LrcCue(
        val time: Long,
        val content: String,
        val secondContent: String = "",
    ) : LyricCue()
}
