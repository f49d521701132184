/*
 * A store mutation that writes the given flag into superLyric, replacing the previous value.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SuperLyricSetter(
    private val value: Boolean
) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.superLyric = value
    }
}
