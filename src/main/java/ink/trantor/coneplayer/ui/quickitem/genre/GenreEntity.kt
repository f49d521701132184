/*
 * Genre list entry keyed only by its name. Its section letter is the name's initial, and search is
 * a case-sensitive substring match on the name. Both diff checks need another GenreEntity with an
 * equal name and also the base entity's own check.
 */
package ink.trantor.coneplayer.ui.quickitem.genre

import app.text.InitialLetterResolver
import ink.trantor.android.media.audio.BaseMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

data class GenreEntity(
    val name: String,
) : BaseMediaEntity() {
    override fun getSectionText(): String =
        InitialLetterResolver.getInitial(name)

    override fun isHit(searchKey: String): Boolean =
        name.contains(searchKey)

    override fun areContentsTheSame(newItem: QuickItemData): Boolean =
        newItem is GenreEntity &&
                newItem.name == name &&
                super.areContentsTheSame(newItem)

    override fun areItemsTheSame(newItem: QuickItemData): Boolean =
        newItem is GenreEntity &&
                newItem.name == name &&
                super.areItemsTheSame(newItem)
}
