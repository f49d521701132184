/*
 * Wraps a CategoryInfo list as one quick-adapter item; both diff checks return false for any other
 * item, isHit matches no search key and the section text is empty.
 */
package ink.trantor.coneplayer.ui.quickitem.audioreport.audioquality

import app.audio.query2.CategoryInfo
import ink.trantor.quickui.quickadapter.QuickItemData

class AudioQualityChartEntity(val qualityRatioList: List<CategoryInfo>) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return false
    }

    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return false
    }

    override fun isHit(searchKey: String): Boolean {
        return false
    }
}
