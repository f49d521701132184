package app.report

import app.dialog3.MediaControlDialog
import app.image.formatDuration

/**
 * Kind 0 hands the hourly rows of a day to the block it wraps; kind 3 shows the A-B segment
 * (start, end) that the repeat sheet observes.
 */
class HourlyCallback(private val target: Any?, private val kind: Int) : Function1<Any?, Unit> {
    constructor(block: (List<AudioHourlyTrend>) -> Unit) : this(block, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (target as (List<AudioHourlyTrend>) -> Unit)(p1 as List<AudioHourlyTrend>)
            else -> {
                val dialog = target as MediaControlDialog
                val (start, end) = p1 as Pair<Long, Long>
                dialog.lastPositionMs = start
                dialog.durationMs = end
                dialog.binding.positionText.text = formatDuration(start)
                dialog.binding.durationText.text = formatDuration(end)
            }
        }
    }
}
