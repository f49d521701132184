package ink.trantor.coneplayer.ui.quickitem.font

import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One font to choose: its file ("" for the system font), the text shown in it, and whether it is
 * the font in use.
 */
data class FontPreviewEntity(
    val fontFileAbsolutePath: String,
    val previewText: String,
    val isAppliedFont: Boolean
) : QuickItemData {
    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = previewText.contains(searchKey, true)
}
