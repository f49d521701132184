/*
 * Wraps a FormatInfo list as one quick-adapter item; both diff checks return false for any other
 * item, isHit matches no search key and the section text is empty.
 */
package ink.trantor.coneplayer.ui.quickitem.audioreport.audiostatic

import app.audio.query2.FormatInfo
import ink.trantor.quickui.quickadapter.QuickItemData

class AudioStaticChartEntity(val formatRatioList: List<FormatInfo>) : QuickItemData {
    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return false
    }

    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return false
    }

    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean {
        return false
    }
}
