/*
 * Renders a LOCAL_AUDIO_FORMAT_STATICS item with the same layout binding and table format as
 * AudioQualityViewHolder. bind casts the data to AudioStaticChartEntity and turns each FormatInfo
 * into a donut slice labeled with its uppercased format and valued by channels. Slice colors come
 * in turn from a fixed five-color list. The per-format rows plus an ALL totals row then go to
 * AudioQualityViewHolder.formatTable.
 */
package ink.trantor.coneplayer.ui.quickitem.audioreport.audiostatic

import android.graphics.Color
import animation2.getPrimaryColor
import animation2.resolveThemeColor
import animation2.setSquircleOutline
import animation2.withAlpha
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.PieEntry
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.audioreport.audioquality.AudioQualityViewHolder
import ink.trantor.quickui.quickadapter.QuickViewHolder
import ui.font.FontApplier
import app.ui.binding.AudioQualityChartBinding
import kotlinx.coroutines.CoroutineScope

class AudioStaticViewHolder(
    private val binding: AudioQualityChartBinding,
    scope: CoroutineScope,
    callback: ItemClickListener,
) : QuickViewHolder(binding, scope, callback) {
    init {
        binding.container.setSquircleOutline(AppSettings.getGlobalCornerRadius())
    }

    // 颜色集合，可根据需要自定义更多颜色
    private val colors = listOf(
        Color.rgb(64, 89, 128),
        Color.rgb(149, 165, 124),
        Color.rgb(217, 184, 162),
        Color.rgb(191, 134, 134),
        Color.rgb(179, 48, 80)
    )

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Other data types get only the base bind, so the cast below is reached only for format
        // statistics items.
        if (item.dataType == ItemType.LOCAL_AUDIO_FORMAT_STATICS.dataType) {
            binding.root.run {
                setBackgroundColor(getPrimaryColor(context).withAlpha(20))
            }
            val data = item.data as AudioStaticChartEntity

            // DonutChart 数据源和配置
            val audioFormats = data.formatRatioList

            binding.donutChart.apply {
                innerRingWidth = 15f
                innerRingColor = Color.WHITE.withAlpha(100)
                slantLineLength = 35f
                horizontalLineLength = 15f
                labelTextColor = binding.root.context.resolveThemeColor(R.attr.QuickItemColor)
                setInnerTextTypeface(FontApplier.appTypeface)
                // With five colors, index 5 wraps back to the first color, so the first and sixth
                // formats share a color once there are six or more.
                this.data = (
                    audioFormats.mapIndexed { index, it ->
                        PieEntry(
                            label = it.format.uppercase(),
                            // 为每个扇区分配颜色，循环使用颜色列表
                            color = colors[index % colors.size],
                            value = it.channels.toFloat()
                        )
                    }
                )
            }
            // channels sums as Int and timestamp as Long; with no formats, the table holds only an
            // ALL row of 0 and 0 B.
            val timeSum = audioFormats.sumOf { it.timestamp }
            val countSum = audioFormats.sumOf { it.channels }
            val tableData = audioFormats.map {
                Triple(
                    it.format.uppercase(),
                    it.channels,
                    it.timestamp
                )
            } + listOf(Triple("ALL", countSum, timeSum))
            binding.totalText.text = AudioQualityViewHolder.formatTable(tableData)
        }
    }
}
