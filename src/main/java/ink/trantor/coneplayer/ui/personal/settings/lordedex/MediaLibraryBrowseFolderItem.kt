/*
 * Describes one folder entry in the media-library browser. The absolute path identifies the entry
 * across list updates, while a changed name, path or base-class state counts as changed content.
 * The section text is the first character of the name, or empty for an empty name, and search
 * matches the name ignoring case.
 */
package ink.trantor.coneplayer.ui.personal.settings.lordedex

import ink.trantor.android.media.audio.BaseMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

data class MediaLibraryBrowseFolderItem(
    val folderName: String,
    val absolutePath: String
) : BaseMediaEntity(){

    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is MediaLibraryBrowseFolderItem) return false
        return folderName == newItem.folderName && absolutePath == newItem.absolutePath && super.areContentsTheSame(newItem)
    }

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is MediaLibraryBrowseFolderItem) return false
        return absolutePath == newItem.absolutePath
    }

    override fun getSectionText(): String {
        return folderName.firstOrNull()?.toString() ?: ""
    }

    override fun isHit(searchKey: String): Boolean {
        return folderName.contains(searchKey, ignoreCase = true)
    }
}
