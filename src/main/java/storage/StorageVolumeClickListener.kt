/*
 * Lets the user pick a storage volume and opens the library browser at its path. With no volumes
 * it falls back to the primary external storage directory, and with one volume it opens that
 * volume directly. With several it shows a bottom sheet whose clicks go to
 * StorageVolumeSelectListener, which maps each id back to its volume.
 */
package storage

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.view.View
import app.ui.MenuBottomSheetFragment
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.storage.AudioStorageFragment

class StorageVolumeClickListener(
    val fragment: AudioStorageFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        // A missing storage service yields an empty list, which takes the fallback path below.
        val sm = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
        val volumes = sm?.storageVolumes ?: emptyList()

        if (volumes.isEmpty()) {
            val path = Environment.getExternalStorageDirectory().absolutePath
            fragment.openLibraryBrowser(path)
            return
        }

        if (volumes.size == 1) {
            val volume = volumes.first()
            val path = AudioStorageFragment.getVolumePath(volume)
            fragment.openLibraryBrowser(path)
            return
        }

        val menuContext = fragment.requireContext()
        // Menu ids start at 2000, one per volume in list order
        val items = volumes.mapIndexed { index, volume ->
            val desc = volume.getDescription(menuContext)!!
            // A blank description falls back to the volume's directory path, read through
            // directory on Android R and later and through getVolumePathFile before that; either
            // falls back to the external storage root when null.
            val name = if (desc.isNotBlank()) {
                desc
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                volume.directory?.absolutePath
                    ?: Environment.getExternalStorageDirectory().absolutePath
            } else {
                val f = AudioStorageFragment.getVolumePathFile(volume)
                f?.absolutePath ?: Environment.getExternalStorageDirectory().absolutePath
            }
            MenuBottomSheetFragment.MenuItem(
                2000 + index,
                name,
                R.drawable.ic_folder_24px,
            )
        }

        val selectSheet = MenuBottomSheetFragment().apply {
            this.items = items
            this.dismissOnItemClick = true
            this.onItemClick = StorageVolumeSelectListener(
                volumes,
                fragment
            )
        }

        selectSheet.show(fragment.childFragmentManager, "MenuBottomSheet")
    }
}
