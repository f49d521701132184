/*
 * Callback switched by mode. Mode 0 restarts library loading, mode 1 copies the selected logo's
 * component name into the settings store, and any other mode puts the playback fragment into the
 * player container.
 */
package app.ui.library

import androidx.fragment.app.FragmentManager
import app.player.ui2.AudioPlaybackFragment
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.logo.LogoEntity
import ink.trantor.quickui.quickadapter.QuickItemData

class LogoSelectionHandler(
    private val mode: Int,
    private val target: Any
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val fragment = target as MusicLibraryCache
                fragment.startLoading(false)
            }

            1 -> {
                val quickItemData = target as QuickItemData
                val entity = value as GlobalSettingsStore
                // The target must be a LogoEntity, otherwise this cast throws.
                entity.logoComponentName = (quickItemData as LogoEntity).componentName
            }

            else -> {
                val fragment = target as AudioPlaybackFragment
                val manager = value as FragmentManager
                // commitAllowingStateLoss avoids the exception commit throws after state is saved,
                // at the risk of losing the replacement on restore.
                manager.beginTransaction()
                    .replace(R.id.player_container, fragment, "AudioPlaybackFragment")
                    .commitAllowingStateLoss()
            }
        }
    }
}
