package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Settings update that sets the dynamic playback page theme to 2.
 */
class DynamicPageTheme2Setter : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.dynamicPlaybackPageTheme = 2
    }
}
