/*
 * Maps a chosen volume menu item back to its StorageVolume and opens the library browser at that
 * volume's path.
 */
package storage

import android.os.storage.StorageVolume
import app.ui.MenuBottomSheetFragment.MenuItem
import ink.trantor.coneplayer.ui.personal.settings.storage.AudioStorageFragment

class StorageVolumeSelectListener(
    val volumes: List<StorageVolume>,
    val fragment: AudioStorageFragment,
) : (MenuItem) -> Unit {
    override fun invoke(menu: MenuItem) {
        // Volume menu ids are offset by 2000 from the volume's list index
        val index = menu.id - 2000

        if (index < 0) {
            return
        }

        // Id 2001 gives index 1, the second volume; ids below 2000 or past the end of the list
        // open nothing.
        if (index < volumes.size) {
            val selectedVolume = volumes[index]
            val selectedPath = AudioStorageFragment.getVolumePath(selectedVolume)
            fragment.openLibraryBrowser(selectedPath)
        }
    }
}
