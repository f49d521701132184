/*
 * Pairs a white-noise source URL with its volume, which defaults to 1f.
 */
package ink.trantor.coneplayer.store

data class WhiteNoiseSetting(
    val whiteNoiseUrl: String = "",
    val whiteNoiseVolume: Float = 1f,
)
