package ink.trantor.coneplayer.ui.quickitem.logo

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One launcher icon to choose: its mipmap and the activity alias that shows it.
 */
data class LogoEntity(val logoRes: Int, val componentName: String) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false
}
