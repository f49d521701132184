package ink.trantor.coneplayer.ui.quickitem.tag

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One short tag of a song, e.g. its format or "320kbps".
 */
data class TagEntity(val tag: String) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = tag.contains(searchKey, true)
}
