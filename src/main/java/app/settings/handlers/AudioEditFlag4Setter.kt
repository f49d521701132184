/*
 * Sets or clears the bit with value 4 in the audioEditApp mask and keeps the other bits; for
 * example, 3 becomes 7, and 7 becomes 3.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class AudioEditFlag4Setter(
    private val value: Boolean
) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        if (value) {
            settings.audioEditApp = settings.audioEditApp or 4
        } else {
            settings.audioEditApp = settings.audioEditApp and 4.inv()
        }
    }
}
