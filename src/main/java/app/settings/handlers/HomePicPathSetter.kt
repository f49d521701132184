/*
 * Mutator that writes the given path to the store's homeHistoryHolderPicPath.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class HomePicPathSetter(private val path: String) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.homeHistoryHolderPicPath = path
    }
}
