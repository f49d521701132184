/*
 * A settings store update that writes the captured flag into checkUpdate when it is invoked with
 * the store.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetCheckUpdateAction(private val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.checkUpdate = enabled
    }
}
