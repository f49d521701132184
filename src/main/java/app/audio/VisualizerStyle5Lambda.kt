package app.audio

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * The visualizer settings sheet's style update for its sixth chip (kind 1, the only one built):
 * selects visualizer style 7.
 */
class VisualizerStyle5Lambda(val variant: Int) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.visualizerStyle = 7
    }
}
