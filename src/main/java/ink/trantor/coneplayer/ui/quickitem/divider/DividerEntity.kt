package ink.trantor.coneplayer.ui.quickitem.divider

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * A divider line between rows; thickness is in dp.
 */
data class DividerEntity(val mainColor: Int, val secondColor: Int, val thickness: Int) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false
}
