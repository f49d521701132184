/*
 * Supplies fade gain by passing position and duration straight to DefaultGainProvider.b; companion
 * helper a returns only the sequence length.
 */
package androidx.media3.common.audio

import kotlin.jvm.functions.Function1

class k_2 : DefaultGainProvider.FadeProvider {
    companion object {
        @JvmStatic
        fun a(sequence: CharSequence, sequenceName: String, function: Function1<*, *>, functionName: String): Int {
            return sequence.length
        }
    }

    override fun getGainFactorAt(position: Long, duration: Long): Float {
        var fadeShape = DefaultGainProvider.b(position, duration)
        return fadeShape
    }
}
