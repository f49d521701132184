/*
 * Describes one folder in a media list, with its name, path, audio count and block and pin flags.
 * It supplies the identity, content-equality, search and section hooks that a list adapter uses to
 * diff, filter and index items.
 */
package ink.trantor.coneplayer.ui.quickitem.dir

import ink.trantor.android.media.audio.BaseMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData
import app.text.InitialLetterResolver

data class DirEntity(val name: String, val absolutePath: String, val audioCount: Int, val isBlock: Boolean, val isPined: Boolean) : BaseMediaEntity() {
    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        if (newItem is DirEntity) {
            // Content matches only when all five fields match and the base check also passes. An
            // item of any other type never matches.
            return newItem.name == this.name && newItem.absolutePath == this.absolutePath && newItem.audioCount == this.audioCount && newItem.isBlock == this.isBlock && newItem.isPined == this.isPined && super.areContentsTheSame(
                newItem
            )
        }
        return false
    }

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        if (newItem is DirEntity) {
            // Identity rests on name and path alone, so a changed count or flag counts as the same
            // item with new content.
            return newItem.name == this.name && newItem.absolutePath == this.absolutePath
        }
        return false
    }

    override fun isHit(searchKey: String): Boolean {
        // This is a case-insensitive substring match on name or path, so the key "MUS" hits
        // "/sdcard/Music".
        return name.lowercase().contains(searchKey.lowercase()) ||
                absolutePath.lowercase().contains(searchKey.lowercase())
    }

    override fun getSectionText(): String {
        return InitialLetterResolver.getInitial(name)
    }
}
