/*
 * Writes the captured ratio11 flag into the albumRation11 setting of the given GlobalSettingsStore
 * when invoked.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class AlbumRatio11Setter(
    val ratio11: Boolean
) : Function1<GlobalSettingsStore, kotlin.Unit> {
    override fun invoke(p1: GlobalSettingsStore) {
        p1.albumRation11 = ratio11
    }
}
