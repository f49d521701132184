/*
 * A single-argument function whose result depends on target: 0 returns an audio entity's disc
 * number, and any other value passes a string to parseEntry.
 */
package app.media.functions

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.store.ArtistSplitSettingsStore
import kotlin.jvm.functions.Function1

class DiscSortKey(val target: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (this.target) {
            0 -> {
                // The unsafe cast throws if the argument is null or not an AudioMediaEntity.
                val entity = value as AudioMediaEntity
                entity.discNumberInt
            }
            else -> {
                val text = value as String
                ArtistSplitSettingsStore.parseEntry(text)
            }
        }
    }
}
