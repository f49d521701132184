/*
 * Holds one word's timing and text, plus its position within the raw line.
 */
package app.lyrics.render

data class LyricWord(
    val startTime: Long,
    val endTime: Long,
    var text: String,
    var forceLight: Boolean = false,
    var rawDuration: Long = 0L,

    // 在原始整行中的位置与长度
    var rawCharIndex: Int = 0,
    var rawCharCount: Int = 0
)
