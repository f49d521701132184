/*
 * Holds optional VideoInfo lists per resolution and picks one entry, trying 2k, then 1080p, then
 * 720p, returning the first item of the first non-empty list.
 */
package ink.trantor.android.media.service.cos

data class VideoCover(
    val r720p: List<VideoInfo>?,
    val r1080p: List<VideoInfo>?,
    val r2k: List<VideoInfo>?
) {
    // Prefers the highest available resolution.
    fun getVideoInfo(): VideoInfo? {
        // The local copy lets the compiler smart-cast to non-null after the check.
        val r2k_ = r2k
        if (!r2k_.isNullOrEmpty()) {
            return r2k_.first()
        }
        val r1080p_ = r1080p
        if (!r1080p_.isNullOrEmpty()) {
            return r1080p_.first()
        }
        val r720p_ = r720p
        if (!r720p_.isNullOrEmpty()) {
            return r720p_.first()
        }
        return null
    }

    /**
     * Joins the three lists with no separator; a null list prints as null.
     */
    override fun toString(): String = "$r720p$r1080p$r2k"
}
