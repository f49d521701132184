package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** Turns the visualizer off in the store (the record permission is missing). */
class DisableVisualizerAction : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.visualizer = false
    }
}
