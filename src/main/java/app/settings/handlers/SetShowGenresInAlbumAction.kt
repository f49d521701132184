/*
 * When applied to a GlobalSettingsStore, writes the captured flag into its
 * showGenresInAlbumContainer setting, replacing the previous value.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetShowGenresInAlbumAction(val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(store: GlobalSettingsStore) {
        val raw = enabled
        val result = raw

        store.showGenresInAlbumContainer = result

    }
}
