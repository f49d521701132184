package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Settings update that stores the given float as the playback page spring damping.
 */
class PlaybackPageSpringDampingSetter(val damping: Float) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.playbackPageSpringDamping = damping
    }
}
