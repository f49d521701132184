/*
 * A single-argument function selected by target: 0 returns an audio entity's track field, and any
 * other value returns normalizeEntry applied to a string.
 */
package app.media.functions

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.store.ArtistSplitSettingsStore
import kotlin.jvm.functions.Function1

class TrackSortKey(val target: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (this.target) {
            0 -> {
                val entity = value as AudioMediaEntity
                entity.track
            }
            else -> {
                // A null or non-String argument makes this cast throw.
                val text = value as String
                ArtistSplitSettingsStore.normalizeEntry(text)
            }
        }
    }
}
