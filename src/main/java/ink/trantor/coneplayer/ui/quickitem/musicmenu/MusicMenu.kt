package ink.trantor.coneplayer.ui.quickitem.musicmenu

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One entry of a song menu: the action the menu runs for it, its icon and its title.
 */
data class MusicMenu(val action: Int, val icon: Int, val title: String) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = title.contains(searchKey, true)
}
