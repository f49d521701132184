/*
 * Converts a value according to the kind chosen at construction. Each branch casts its input, so a
 * value of another type throws ClassCastException.
 */
package app.media.functions

import app.window.metrics.MetricsCalculatorProvider
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.store.ArtistSplitSettingsStore
import ink.trantor.coneplayer.store.GlobalSettingsStore

class SwitchMapper(private val kind: Int) : Function1<Any, Any?> {
    override operator fun invoke(value: Any): Any = when (kind) {
        // Same per-track line format that FavAiAnalysisTask builds for its prompt.
        0 -> (value as AudioMediaEntity).run {
            "title:$title,artist:$artist,album:$album"
        }

        1 -> (value as GlobalSettingsStore).visualizerStyle
        2 -> value as MetricsCalculatorProvider
        else -> ArtistSplitSettingsStore.parse(value as String)
    }
}
