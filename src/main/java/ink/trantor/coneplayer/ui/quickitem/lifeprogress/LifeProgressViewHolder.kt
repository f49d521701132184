package ink.trantor.coneplayer.ui.quickitem.lifeprogress

import animation2.resolveThemeColor
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ProgressBinding
import ink.trantor.android.base.ui.LifeProgressView
import ink.trantor.quickui.quickadapter.QuickViewHolder
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

/**
 * The year so far as dots, one a day; the days with listening reports take the theme's primary
 * colour.
 */
class LifeProgressViewHolder(
    private val binding: ProgressBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? LifeProgressEntity ?: return
        // Report days are ISO dates (yyyy-MM-dd); others are ignored.
        val played = data.reports.mapNotNull { runCatching { LocalDate.parse(it.day) }.getOrNull() }
            .map { it.year to it.dayOfYear }.toSet()
        val color = itemView.context.resolveThemeColor(android.R.attr.colorPrimary)
        binding.progressView.setCustomColorProvider(object : LifeProgressView.ColorProvider {
            override fun colorFor(dayIndex: Int, year: Int): Int? = if (year to dayIndex in played) color else null
        })
        binding.progressView.invalidate()
    }
}
