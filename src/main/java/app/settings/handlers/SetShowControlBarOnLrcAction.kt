/*
 * A settings store update that writes the captured flag into showControlBarOnLrcAndPlaybackList
 * when it is invoked with the settings store.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetShowControlBarOnLrcAction(private val enabled: Boolean) :
    Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.showControlBarOnLrcAndPlaybackList = enabled
    }
}
