package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class VideoCoverSetter(val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        // Sets the value to the switch state; it does not toggle it.
        settings.videoCover = enabled
    }
}
