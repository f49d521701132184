/*
 * Disc-level fields, FILE entries and REM values by uppercased key.
 */
package media.cue

data class CueSheet(
    val genre: String?,
    val date: String?,
    val catalog: String?,
    val performer: String?,
    val title: String?,
    val files: List<CueFile>,
    val rems: Map<String, String>
)
