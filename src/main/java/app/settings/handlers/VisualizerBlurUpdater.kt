/*
 * Settings-update function that writes the blur captured at construction into the given
 * GlobalSettingsStore's visualizerBlur field.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class VisualizerBlurUpdater(private val blur: Float) : (GlobalSettingsStore) -> Unit {
        override fun invoke(settings: GlobalSettingsStore) {
            settings.visualizerBlur = blur
        }
    }
