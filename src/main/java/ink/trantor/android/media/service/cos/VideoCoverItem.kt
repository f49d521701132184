package ink.trantor.android.media.service.cos

data class VideoCoverItem(
    val album: String,
    val artist: String,
    val date: String,
    val videoCover: VideoCover
) {
    // Matches when the album is one of this item's albums and the date matches one of its dates.
    fun isHit(album: String, date: String): Boolean {
        if (album.isBlank() || date.isBlank()) {
            return false
        }
        val albumIsHit = this.album.split('|').map { it.trim() }.contains(album)
        val dateIsHit = this.date.split('|').map { it.trim() }.any { date.startsWith(it) }
        return albumIsHit && dateIsHit
    }
}
