package ink.trantor.coneplayer.ui.quickitem.calendar

import android.os.Bundle
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemListeningHeatMonthBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One month of the listening heat calendar. A tap on a day reports a payload change whose bundle
 * holds the day as "date" (yyyy-MM-dd), which opens that day's timeline.
 */
class ListeningHeatMonthViewHolder(
    private val binding: ListItemListeningHeatMonthBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? ListeningHeatMonthEntity ?: return
        binding.monthLabel.text = data.title
        binding.monthView.setMonth(data.year, data.month, data.dayToLevel)
        binding.monthView.onHeatBoxClickListener = { date, _ ->
            quickItemClickListener.onItemPayloadChanged(item, absoluteAdapterPosition, binding, Bundle().apply { putString("date", date) })
        }
    }
}
