package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Store mutator that copies the captured enabled flag into the visualizer field of the store it
 * receives.
 */
class VisualizerToggleUpdate(private val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.visualizer = enabled
    }
}
