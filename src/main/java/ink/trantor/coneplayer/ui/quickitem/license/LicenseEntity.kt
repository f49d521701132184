package ink.trantor.coneplayer.ui.quickitem.license

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One library the app uses: its name, its author and where it lives.
 */
data class LicenseEntity(val name: String, val author: String, val url: String = "") : QuickItemData {
    override fun getSectionText(): String = name.take(1).uppercase()

    override fun isHit(searchKey: String): Boolean = name.contains(searchKey, true)
}
