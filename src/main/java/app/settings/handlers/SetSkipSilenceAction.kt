/*
 * A settings store update that copies the captured flag into skipSilence when it is invoked with
 * the store.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetSkipSilenceAction(private val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.skipSilence = this.enabled
    }
}
