/*
 * A settings store update that writes the captured flag into showBackAndForward when it is invoked
 * with the store.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetShowBackAndForwardAction(private val enabled: Boolean) :
    Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.showBackAndForward = enabled
    }
}
