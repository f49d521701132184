/*
 * Sets or clears the bit with value 2 in the audioEditApp mask and keeps the other bits; for
 * example, 5 becomes 7, and 7 becomes 5.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class AudioEditFlag2Setter(
    private val value: Boolean
) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        if (value) {
            settings.audioEditApp = settings.audioEditApp or 2
        } else {
            settings.audioEditApp = settings.audioEditApp and 2.inv()
        }
    }
}
