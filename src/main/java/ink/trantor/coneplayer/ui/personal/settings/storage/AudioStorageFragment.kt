/*
 * Shows the folders from the activity-shared StorageViewModel as a list and rebuilds the adapter's
 * items on every emission of storages. A tap on a row opens a two-entry menu, and the chosen entry
 * goes to StorageMenuItemListener together with that row's storage. The add button hands the
 * fragment to StorageVolumeClickListener. The clear button first asks for confirmation and then
 * calls CacheClearDialogListener. openLibraryBrowser and onMediaStoreReset are the fragment's
 * public steps, and both send their UiEvents through the shared ActionViewModel.
 */
package ink.trantor.coneplayer.ui.personal.settings.storage

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageVolume
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.lordedex.loader.AudioMediaLibraryBrowseBottomSheet
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.MenuBottomSheetFragment
import app.ui.binding2.ItemType
import app.viewmodel.ActionViewModel
import app.viewmodel.StorageViewModel
import app.viewmodel.UiEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper
import java.io.File
import kotlinx.coroutines.launch
import storage.CacheClearDialogListener
import storage.StorageMenuItemListener
import storage.StorageVolumeClickListener
import viewbinding.ItemViewBinding

/**
 * The music folders: the folders the library is read from, adding one through the folder browser
 * (which then scans the library), hiding or registering a folder, and clearing the media library.
 */
class AudioStorageFragment : Fragment() {
    /**
     * Scoped to the activity, so other screens of the same activity see the same folder state; it
     * is public so code outside the fragment can reach it.
     */
    val storageViewModel: StorageViewModel by activityViewModels()
    /**
     * Receives the UiEvents this screen dispatches, such as the library sync and the cache clear.
     */
    private val actionViewModel: ActionViewModel by activityViewModels()

    /**
     * Built with the fragment's lifecycleScope, not the view's, so the adapter lives as long as
     * the fragment and is attached to a new list each time the view is created.
     */
    private val adapter = QuickItemAdapter(lifecycleScope, object : ItemClickListener {
        // The list's holders report a tap here.
        override fun onItemLongClick(viewType: Int, viewBinding: ItemViewBinding, item: QuickItem) {
            // Rows whose data is not an AudioStorageListItem open no menu.
            val storage = (item.data as? AudioStorageListItem)?.storage ?: return
            // The ids 1000 and 1001 are what the menu listener sees. The first entry's label flips
            // with storage.visible, so a shown folder offers hide and a hidden one offers show.
            val items = listOf(
                MenuBottomSheetFragment.MenuItem(1000, getString(if (storage.visible) R.string.hide_folder else R.string.show_folder)),
                MenuBottomSheetFragment.MenuItem(1001, getString(R.string.register_folder)),
            )
            MenuBottomSheetFragment().apply {
                this.items = items
                // The listener keeps the fragment and the storage of the row that was tapped.
                onItemClick = StorageMenuItemListener(this@AudioStorageFragment, storage)
            }.show(childFragmentManager, "MenuBottomSheet")
        }
    })

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_audio_storage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<QuickRecyclerViewWrapper>(R.id.storageList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.findViewById<View>(R.id.addFolder).setOnClickListener(StorageVolumeClickListener(this))
        view.findViewById<View>(R.id.clearMediaCache).setOnClickListener {
            // Nothing is cleared until the user confirms; the null cancel listener only dismisses
            // the dialog.
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.clear_media_cache_message)
                .setPositiveButton(android.R.string.ok, CacheClearDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed and
        // starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            storageViewModel.storages.collect { storages ->
                adapter.submitList(storages.map {
                    // Every storage becomes one AUDIO_STORAGE_ITEM row, so each emission replaces
                    // the whole list.
                    QuickItem(ItemType.AUDIO_STORAGE_ITEM.dataType, ItemType.AUDIO_STORAGE_ITEM.viewType, AudioStorageListItem(it))
                })
            }
        }
    }

    /** Opens the folder browser at [path]; the folder chosen there is added and the library scanned. */
    fun openLibraryBrowser(path: String) {
        // The browser opens at path.
        AudioMediaLibraryBrowseBottomSheet.newInstance(path).also {
            // The SyncMediaStore dispatch is passed as the completion callback of addFolderToDb,
            // so the scan is asked for only after the folder has been added.
            it.onFolderSelected = { folder ->
                storageViewModel.addFolderToDb(folder) { actionViewModel.dispatch(UiEvent.SyncMediaStore(0L, true)) }
            }
        }.show(childFragmentManager, "AudioMediaLibraryBrowseBottomSheet")
    }

    /** The media library was cleared: the app reloads it. */
    fun onMediaStoreReset() = actionViewModel.dispatch(UiEvent.CleanMediaCache)

    companion object {
        // A volume without a root folder, such as an unmounted one, falls back to the primary
        // external storage directory.
        fun getVolumePath(volume: StorageVolume): String =
            (getVolumePathFile(volume) ?: Environment.getExternalStorageDirectory()).absolutePath

        /** The volume's root folder; null for a volume that isn't mounted. */
        fun getVolumePathFile(volume: StorageVolume): File? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) volume.directory
            else runCatching { volume.javaClass.getMethod("getPathFile").invoke(volume) as File? }.getOrNull()
    }
}
