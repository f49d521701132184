/*
 * Holds one in-app log message, which search matches as a case-insensitive substring; it has no
 * section text.
 */
package ink.trantor.coneplayer.ui.quickitem.log

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One line of the in-app log.
 */
data class LogEntity(val message: String) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = message.contains(searchKey, true)
}
