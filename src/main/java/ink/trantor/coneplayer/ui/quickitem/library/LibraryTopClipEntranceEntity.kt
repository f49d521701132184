package ink.trantor.coneplayer.ui.quickitem.library

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One entrance above the library (1 white noise, 2 listening heat calendar) with its icon.
 */
data class LibraryTopClipEntranceEntity(val type: Int, val title: String, val drawable: Int) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = title.contains(searchKey, true)
}
