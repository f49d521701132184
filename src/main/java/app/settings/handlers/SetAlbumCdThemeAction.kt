/*
 * A settings store update that copies the captured flag into albumCDTheme when it is invoked.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetAlbumCdThemeAction(private val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.albumCDTheme = this.enabled
    }
}
