/*
 * Finds the first cover item whose isHit accepts the trimmed album and date, then returns its
 * preferred VideoInfo's immersive settings or URL, or null when nothing matches.
 */
package ink.trantor.android.media.service.cos

data class VideoCoverResponse(
    val videoCoverList: List<VideoCoverItem>
) {
    fun getImmersiveVideo(album: String, date: String): ImmersiveVideo? {
        // Since find stops at the first hit, list order decides between overlapping items.
        return videoCoverList.find {
            it.isHit(album.trim(), date.trim())
        }?.videoCover?.getVideoInfo()?.immersiveVideo
    }
    fun getVideoUrl(album: String, date: String): String? {
        return videoCoverList.find {
            it.isHit(album.trim(), date.trim())
        }?.videoCover?.getVideoInfo()?.videoUrl
    }
}
