/*
 * One white noise entry; lottieAnim defaults to empty when omitted.
 */
package ink.trantor.android.media.service.cos

data class WhiteNoise(
    val name: String,
    val emoji: String,
    val color: String,
    val lottieAnim: String = "",
    val url: String,
)
