package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Settings update that sets the dynamic playback page theme to 1.
 */
class DynamicPageTheme1Setter : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.dynamicPlaybackPageTheme = 1
    }
}
