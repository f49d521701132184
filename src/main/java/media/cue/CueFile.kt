/*
 * One FILE entry: quoted name, type token and its tracks.
 */
package media.cue

data class CueFile(
    val name: String,
    val type: String,
    val tracks: List<CueTrack>
)
