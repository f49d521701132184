/*
 * Value type pairing a video URL with mask and text color strings.
 */
package ink.trantor.android.media.service.cos

data class ImmersiveVideo(
    val videoUrl: String,
    val maskColor: String,
    val textColor: String
)
