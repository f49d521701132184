package ink.trantor.coneplayer.ui.quickitem.library

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One entrance of the library block: type says which list it opens (1 songs, 2 albums, 3 artists,
 * 4 folders, 5 playlists, 6 genres), drawable and color make its icon.
 */
data class LibraryEntity(val type: Int, val title: String, val drawable: Int, val color: Int) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = title.contains(searchKey, true)
}
