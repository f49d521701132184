package ink.trantor.coneplayer.ui.quickitem.audioreport.musichabit

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemMusicHabitPieChartBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import ui.font.FontApplier

/**
 * The listening habit chart: the month's play time per hour of the day, in minutes.
 */
class MusicHabitPieChartViewHolder(
    private val binding: ListItemMusicHabitPieChartBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? MusicHabitPieChartEntity ?: return
        binding.pieChart.setInnerTextTypeface(FontApplier.appTypeface)
        data.loadData { trends ->
            // Hours outside 0..23 are ignored; the loader may answer off the main thread.
            val minutes = FloatArray(24)
            trends.filter { it.hour in 0..23 }.forEach { minutes[it.hour] += it.totalPlayTime / 60000f }
            binding.pieChart.post { binding.pieChart.setData(minutes.toList()) }
        }
    }
}
