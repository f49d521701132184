/*
 * A settings store update with no arguments that sets dynamicPlaybackPageThemeMode to 0, whatever
 * the previous value was.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetDynamicThemeModeOffAction : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.dynamicPlaybackPageThemeMode = 0
    }
}
