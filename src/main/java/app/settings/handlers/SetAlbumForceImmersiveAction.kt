/*
 * A settings store update that copies the captured flag into albumForceImmersive when it is
 * invoked with the store.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetAlbumForceImmersiveAction(private val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.albumForceImmersive = this.enabled
    }
}
