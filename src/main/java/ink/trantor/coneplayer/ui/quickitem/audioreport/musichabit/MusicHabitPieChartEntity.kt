package ink.trantor.coneplayer.ui.quickitem.audioreport.musichabit

import app.report.AudioHourlyTrend
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * The listening habit chart of one month (date is yyyy-MM): dataLoader fetches that month's play
 * time per hour and hands it to the callback.
 */
class MusicHabitPieChartEntity(
    private val date: String,
    private val dataLoader: (String, HourlyDataCallback) -> Unit
) : QuickItemData {
    fun interface HourlyDataCallback {
        fun onHourlyDataLoaded(trends: List<AudioHourlyTrend>)
    }

    fun loadData(callback: HourlyDataCallback) {
        dataLoader(date, callback)
    }

    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false

    override fun areItemsTheSame(newItem: QuickItemData): Boolean = false

    override fun areContentsTheSame(newItem: QuickItemData): Boolean = false
}
