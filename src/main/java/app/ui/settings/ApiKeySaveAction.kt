/*
 * Writes the given key into the settings store passed to invoke, then shows the saved toast
 * through the fragment.
 */
package app.ui.settings

import app.image.showToastRes
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.GlobalSettingsStore

class ApiKeySaveAction(
    private val apiKey: String,
    private val fragment: SettingsFragment2
) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.deepseekAPIKey = apiKey
        showToastRes(fragment, R.string.api_key_saved)
    }
}
