/*
 * A settings store update that copies the captured flag into playbackPageThemeWithAlbum when it is
 * invoked with the settings store.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetPlaybackPageThemeWithAlbumAction(private val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.playbackPageThemeWithAlbum = this.enabled
    }
}
