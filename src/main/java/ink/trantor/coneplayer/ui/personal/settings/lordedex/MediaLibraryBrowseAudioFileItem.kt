/*
 * Wraps an AudioMediaEntity2 row as list data for the media-library browser. Adapter diffing
 * matches rows by id and treats content as the same only when the rows are equal and the base
 * class agrees. It also supplies the section letter and a case-insensitive title search.
 */
package ink.trantor.coneplayer.ui.personal.settings.lordedex

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.android.media.audio.AudioMediaEntity2
import ink.trantor.android.media.audio.BaseMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

data class MediaLibraryBrowseAudioFileItem(val row: AudioMediaEntity2) :
    BaseMediaEntity(){

    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is MediaLibraryBrowseAudioFileItem) return false
        return row == newItem.row && super.areContentsTheSame(newItem)
    }

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is MediaLibraryBrowseAudioFileItem) return false
        return row.id == newItem.row.id
    }

    fun toPlaybackEntity(): AudioMediaEntity {
        return row.toMediaEntity()
    }

    override fun getSectionText(): String {
        // An empty title gives an empty section text instead of throwing.
        return row.title.firstOrNull()?.toString() ?: ""
    }

    override fun isHit(searchKey: String): Boolean {
        return row.title.contains(searchKey, ignoreCase = true)
    }
}
