/*
 * Update function that stores the chosen sort key and direction as the directory list's sort pair.
 */
package app.ui.sort

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SaveDirSortLambda(private val sortBy: String, private val sortMode: String) :
    (GlobalSettingsStore) -> Unit {
    override fun invoke(it: GlobalSettingsStore) {
        it.dirListSort = Pair(sortBy, sortMode)
    }
}
