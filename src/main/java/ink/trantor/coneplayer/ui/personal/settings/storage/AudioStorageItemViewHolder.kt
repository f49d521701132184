/*
 * Binds one AudioStorageListItem's storage into a row: its name, its URI as the description and
 * its shown or hidden state. A plain tap is reported as onItemLongClick, with the adapter position
 * passed in the viewType slot, and AudioStorageFragment answers it with the folder menu.
 */
package ink.trantor.coneplayer.ui.personal.settings.storage

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemAudioStorageBinding
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/** One music folder of AudioStorageFragment: its name, path and whether the library shows it. */
class AudioStorageItemViewHolder(
    private val binding: ListItemAudioStorageBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {
    override fun bind(item: QuickItem) {
        super.bind(item)
        // Other data leaves the row as super.bind left it.
        val storage = (item.data as? AudioStorageListItem)?.storage ?: return
        binding.title.text = storage.storageName
        binding.description.text = storage.storageUri
        binding.subtitle.setText(if (storage.visible) R.string.folder_shown else R.string.folder_hidden)
        // Set again on every bind so the listener captures the item currently shown in this reused
        // holder.
        binding.root.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
    }
}
