/*
 * A settings store update that writes the captured flag into keepScreenOn when it is invoked with
 * the store.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetKeepScreenOnAction(private val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.keepScreenOn = enabled
    }
}
