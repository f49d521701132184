/*
 * Store mutator that sets visualizer to false whatever the store held before.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class VisualizerDisableUpdate : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.visualizer = false
    }
}
