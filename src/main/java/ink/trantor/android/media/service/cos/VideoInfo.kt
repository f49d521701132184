/*
 * Value type for one video: its URL, immersive display settings, author and source.
 */
package ink.trantor.android.media.service.cos

data class VideoInfo(
    val videoUrl: String,
    val immersiveVideo: ImmersiveVideo,
    val author: String,
    val from: String
)
