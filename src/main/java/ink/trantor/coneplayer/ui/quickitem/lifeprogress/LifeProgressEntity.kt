package ink.trantor.coneplayer.ui.quickitem.lifeprogress

import app.report.DailyAudioReport
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * The year so far, with the days that have listening reports.
 */
data class LifeProgressEntity(val reports: List<DailyAudioReport>) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false
}
