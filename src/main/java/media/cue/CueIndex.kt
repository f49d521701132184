/*
 * An INDEX entry: number, raw mm:ss:ff time and seconds.
 */
package media.cue

data class CueIndex(
    val number: Int,
    val time: String,
    val timeInSeconds: Double
)
