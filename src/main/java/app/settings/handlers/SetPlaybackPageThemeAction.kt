/*
 * A settings store update that copies the captured integer into playbackPageTheme unchanged, with
 * no range check.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetPlaybackPageThemeAction(private val theme: Int) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.playbackPageTheme = this.theme
    }
}
