package ink.trantor.coneplayer.ui.quickitem.empty

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * A blank row of the given height in pixels, e.g. the space kept free under a list; beforeDrawable
 * is a drawable shown in it, 0 for none.
 */
data class EmptyEntity(val beforeDrawable: Int, val height: Int) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false
}
