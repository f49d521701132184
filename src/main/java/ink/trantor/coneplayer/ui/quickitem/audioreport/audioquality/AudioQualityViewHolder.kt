/*
 * Renders a LOCAL_AUDIO_QUALITY_STATICS item as a donut chart plus a text table. bind casts the
 * item data to AudioQualityChartEntity and feeds each CategoryInfo into the chart as one slice. It
 * then builds one table row per entry, followed by an ALL totals row. formatTable turns those rows
 * into fixed-width text and is shared with AudioStaticViewHolder.
 */
package ink.trantor.coneplayer.ui.quickitem.audioreport.audioquality

import android.graphics.Color
import animation2.getPrimaryColor
import animation2.resolveThemeColor
import animation2.setSquircleOutline
import animation2.withAlpha
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.PieEntry
import app.ui.binding.AudioQualityChartBinding
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import java.util.Locale
import ui.font.FontApplier
import kotlinx.coroutines.CoroutineScope

class AudioQualityViewHolder(
    private val binding: AudioQualityChartBinding,
    scope: CoroutineScope,
    callback: ItemClickListener,
) : QuickViewHolder(binding, scope, callback) {
    /**
     * The outline is set once, when the holder is created, using the global corner radius at that
     * moment, and is not refreshed on later binds.
     */
    init {
        binding.container.setSquircleOutline(AppSettings.getGlobalCornerRadius())
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Items of any other data type get only the base bind; the cast below depends on this
        // check.
        if (item.dataType == ItemType.LOCAL_AUDIO_QUALITY_STATICS.dataType) {
            val data = item.data as AudioQualityChartEntity
            binding.root.run {
                setBackgroundColor(getPrimaryColor(context).withAlpha(20))
            }
            // DonutChart 数据源和配置
            val audioQualities = data.qualityRatioList

            binding.donutChart.apply {
                innerRingWidth = 15f
                innerRingColor = Color.WHITE.withAlpha(100)
                slantLineLength = 35f
                horizontalLineLength = 15f
                labelTextColor = binding.root.context.resolveThemeColor(R.attr.QuickItemColor)
                setInnerTextTypeface(FontApplier.appTypeface)
                this.data = (
                    audioQualities.map {
                        PieEntry(
                            label = it.category,
                            color = it.priority,
                            value = it.level.toFloat()
                        )
                    }
                )
            }
            // These are the totals for the ALL row: level sums as Int and timestamp as Long, and
            // an empty list yields an ALL row of 0 and 0 B.
            val timeSum = audioQualities.sumOf { it.timestamp }
            val countSum = audioQualities.sumOf { it.level }
            val tableData = audioQualities.map {
                Triple(
                    it.category.uppercase(),
                    it.level,
                    it.timestamp
                )
            } + listOf(Triple<String, Int, Long>("ALL", countSum, timeSum))
            binding.totalText.text = formatTable(tableData)
        }
    }

    companion object {
        /**
         * Builds one newline-terminated line per triple. The first column is left-justified to 6
         * characters, the second is an integer padded to 6, and the third is a size padded to 10.
         * The widths are minimums, so a longer value widens only its own row.
         */
        fun formatTable(data: List<Triple<String, Int, Long>>): String {
            val builder = java.lang.StringBuilder()
            data.forEach {
                val format = it.first
                val channelsFormat = it.second
                // Zero or negative values print as 0 B without entering the unit loop.
                val durationFormat = if (it.third <= 0) "0 B"
                else {
                    val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB")
                    var size = it.third.toDouble()
                    var unitIndex = 0
                    // Divides by 1024 until the value is below 1024 or the unit reaches PB. For
                    // example, 1536 becomes 1.5 with index 1, giving "1.5 KB", and anything past
                    // 1024 PB stays in PB.
                    while (size >= 1024 && unitIndex < units.size - 1) {
                        size /= 1024
                        unitIndex++
                    }
                    String.format(Locale.getDefault(), "%.1f %s", size, units[unitIndex])
                }
                builder.append(String.format("%-6s %-6d %-10s\n", format, channelsFormat, durationFormat))
            }
            return builder.toString()
        }
    }
}
