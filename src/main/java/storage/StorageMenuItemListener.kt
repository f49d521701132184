/*
 * Handles menu clicks for one storage: id 1000 flips its visibility through the view model, id
 * 1001 registers it, and any other id does nothing.
 */
package storage

import app.audio.storage.AudioStorage
import app.ui.MenuBottomSheetFragment.MenuItem
import ink.trantor.coneplayer.ui.personal.settings.storage.AudioStorageFragment

class StorageMenuItemListener(
    val fragment: AudioStorageFragment,
    val storage: AudioStorage,
) :
    (MenuItem) ->
    Unit
{
    override fun invoke(
        menu: MenuItem
    ) {
        when (menu.id) {
            1000 ->
                fragment.storageViewModel.flag(storage, !storage.visible)
            1001 ->
                fragment.storageViewModel.register(storage)
        }
    }
}
