/*
 * Stores the captured URL as the flomo share URL in GlobalSettingsStore, then shows a
 * saved-confirmation toast on the given fragment.
 */
package app.settings.handlers

import app.image.showToast
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class FlomoShareUrlSetter(
    val url: String,
    val fragment: SettingsFragment
) : Function1<GlobalSettingsStore, kotlin.Unit> {
    override fun invoke(prefsStore: GlobalSettingsStore) {
        prefsStore.flomoShareUrl = url
        val toastText = ArtworkUtils.getStringById(R.string.flomo_config_saved)
        // The toast follows the store write on every invocation, whatever the URL value is.
        fragment.showToast(toastText)
    }
}
