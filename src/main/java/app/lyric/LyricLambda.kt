/*
 * One function object whose behaviour is chosen by kind: kind 0 checks whether a map entry's key
 * equals a serializer's additional-properties key, and any other kind pushes a lyrics string into
 * a fragment's lyric view.
 */
package app.lyric

import androidx.lifecycle.lifecycleScope
import app.player.ui2.NowPlayingFragment
import ink.trantor.coneplayer.AppSettings

class LyricLambda(
    val captured: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val serializer = captured as AdditionalPropertiesSerializer<*>
            (p1 as Map.Entry<*, *>).key == serializer.additionalPropertiesKey
        }

        else -> {
            val fragment = captured as NowPlayingFragment
            val lyrics = p1 as String?

            fragment.binding?.lyricView?.setLyric(
                lyrics!!,
                0L,
                AppSettings.hideLyricExtraInfo.value,
                fragment.lifecycleScope
            )
            // Returns Unit so this branch still yields a value for the Any? result.
            Unit
        }
    }
}
