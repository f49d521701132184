/*
 * Resets homePicPath in the given GlobalSettingsStore to an empty string when invoked.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class HomePicPathClearer : Function1<GlobalSettingsStore, kotlin.Unit> {
    override fun invoke(p1: GlobalSettingsStore) {
        p1.homePicPath = ""
    }
}
