/*
 * Pairs a name with its summed play time.
 */
package app.report

data class TopEntity(
    val name: String,
    val totalPlayTime: Long
)
