/*
 * Wraps the list of WhiteNoise entries under one whiteNoiseList field.
 */
package ink.trantor.android.media.service.cos

data class WhiteNoiseList(
    val whiteNoiseList: List<WhiteNoise>
)
