package ink.trantor.coneplayer.ui.quickitem.search

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * The heading of one kind of search result (artists, songs).
 */
data class SearchCategory(val name: String) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false
}
