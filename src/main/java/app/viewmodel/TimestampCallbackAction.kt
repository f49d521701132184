/*
 * Holds a fixed timestamp and hands it to the tick callback when run.
 */
package app.viewmodel

/**
 * Passes [timestamp] to [onTick].
 */
internal class TimestampCallbackAction(
    private val onTick: (Long) -> Unit,
    private val timestamp: Long,
) {
    suspend fun run() {
        onTick(timestamp)
    }
}
