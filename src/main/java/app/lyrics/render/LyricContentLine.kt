/*
 * Holds one main lyric line with its time span, word timings and display options. It decides
 * whether a playback time falls on the line, using word timings when there are any and the line's
 * own span otherwise.
 */
package app.lyrics.render

import android.text.Layout

/**
 * 主歌词行
 */
data class LyricContentLine(
    val startTime: Long,
    var endTime: Long,
    val text: String,
    var lyricWords: List<LyricWord> = listOf(),
    val role: String,
    val lineType: LineRole,
    var forceAlignment: Layout.Alignment? = null,
    /**
     * 歌词渲染手动校准偏移：当前时间早于首词开始时间时，命中判断会先加上该偏移。
     */
    var hitOffset: Long = 0L
) : LyricLine(lineType) {

    /**
     * A blank text shows the role, merged with a colon, in its place.
     */
    override fun displayText(): String = this.text.ifBlank {
        LyricTagMerger.mergeTag(this.role, ":")
    }

    fun containsTime(time: Long): Boolean {
        return if (this.lyricWords.isEmpty()) {
            time < this.endTime && this.startTime <= time
        } else {
            val firstStartTime = this.lyricWords.first().startTime
            val lastEndTime = this.lyricWords.last().endTime
            // Example: with the first word at 1000 and hitOffset 200, a time of 850 becomes 1050,
            // so the line counts as hit early.
            val adjustedTime = if (time < firstStartTime) time + hitOffset else time
            firstStartTime <= adjustedTime && adjustedTime < lastEndTime
        }
    }
}
