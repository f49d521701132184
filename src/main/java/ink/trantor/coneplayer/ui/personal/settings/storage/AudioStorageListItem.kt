/*
 * Wraps one audio storage as a list entry so the quick adapter can diff, section and filter it.
 * Identity comes from the storage id alone, while content equality needs the whole storage plus
 * the base checks.
 */
package ink.trantor.coneplayer.ui.personal.settings.storage

import app.audio.storage.AudioStorage
import ink.trantor.android.media.audio.BaseMediaEntity
import ink.trantor.quickui.quickadapter.QuickItemData

data class AudioStorageListItem(
    val storage: AudioStorage,
) : BaseMediaEntity() {
    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is AudioStorageListItem) return false
        return storage == newItem.storage && super.areContentsTheSame(newItem)
    }

    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is AudioStorageListItem) return false
        return storage.storageId == newItem.storage.storageId
    }

    override fun getSectionText(): String {
        // An empty storage name gives an empty section label instead of failing.
        return storage.storageName.firstOrNull()?.toString() ?: ""
    }

    override fun isHit(searchKey: String): Boolean {
        // Case-sensitive substring match on either the name or the URI.
        return storage.storageName.contains(searchKey) || storage.storageUri.contains(searchKey)
    }
}
