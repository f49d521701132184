/*
 * Describes one plain or Markdown text row for the quick list adapter, holding the string plus the
 * padding, size, color and selection flags that TextItemHolder applies when binding. The diff
 * callbacks split the work: areItemsTheSame decides identity from the text, and areContentsTheSame
 * decides from the display attributes whether a matched row must be rebound.
 */
package ink.trantor.coneplayer.ui.quickitem.text

import ink.trantor.android.media.audio.BaseMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

class TextEntity(
    val text: String,
    val paddingStart: Int = 0,
    val paddingEnd: Int = 0,
    val paddingTop: Int = 0,
    val paddingBottom: Int = 0,
    val dividerHeight: Int = 0,
    val textSize: Float = 14f,
    val needMarkdown: Boolean = false,
    val textColor: Int? = null,
    val id: Int? = null,
    val selectable: Boolean = false
) : BaseMediaEntity() {

    /**
     * Text rows give no section label and never match a search key.
     */
    override fun getSectionText() = ""

    override fun isHit(searchKey: String) = false

    /**
     * Text and id are not compared here, since rows with different text already fail
     * areItemsTheSame.
     */
    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        return newItem is TextEntity &&
                super.areContentsTheSame(newItem) &&
                paddingStart == newItem.paddingStart &&
                paddingEnd == newItem.paddingEnd &&
                paddingTop == newItem.paddingTop &&
                paddingBottom == newItem.paddingBottom &&
                dividerHeight == newItem.dividerHeight &&
                textSize == newItem.textSize &&
                needMarkdown == newItem.needMarkdown &&
                textColor == newItem.textColor &&
                selectable == newItem.selectable
    }

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        return newItem is TextEntity &&
                super.areItemsTheSame(newItem) &&
                text == newItem.text
    }
}
