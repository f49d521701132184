package serialization.json

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * The visualizer settings sheet's style update for its fifth chip (kind 1, the only one built):
 * selects visualizer style 5.
 */
class VisualizerStyle4Lambda(val variant: Int) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.visualizerStyle = 5
    }
}
