/*
 * Store mutator that sets visualizerStyle to the fixed value 1 when invoked.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class VisualizerStyleOneUpdate : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.visualizerStyle = 1
    }
}
