package ink.trantor.coneplayer.ui.quickitem.calendar

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One month of the listening heat calendar: for each day of the month that has plays, its heat
 * level.
 */
data class ListeningHeatMonthEntity(
    val year: Int,
    val month: Int,
    val title: String,
    val dayToLevel: Map<Int, Int>
) : QuickItemData {
    override fun getSectionText(): String = title

    override fun isHit(searchKey: String): Boolean = title.contains(searchKey, true)
}
