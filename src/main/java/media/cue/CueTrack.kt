/*
 * One TRACK entry with its metadata and INDEX points.
 */
package media.cue

data class CueTrack(
    val number: Int,
    val type: String,
    val title: String?,
    val performer: String?,
    val songwriter: String?,
    val isrc: String?,
    val indices: List<CueIndex>
)
