package ink.trantor.android.media.audio

/**
 * One audio file as the system media store lists it, before it is in the library.
 */
data class AudioMediaEntity2(
    val displayName: String,
    val fileSize: Long,
    val path: String,
    val titleTag: String,
    val artist: String,
    val album: String,
    val albumArtist: String?,
    val durationMillis: Long,
    val dateAdded: Long,
    val dateModified: Long,
    val track: Int,
) {
    val id: String get() = path
    val size: Long get() = fileSize

    /** The title tag, or the file name when the file has none. */
    val title: String get() = titleTag.ifBlank { displayName }

    fun toMediaEntity(): AudioMediaEntity = AudioMediaEntity(
        title = title, artist = artist, albumArtist = albumArtist, data = path, duration = durationMillis,
        size = fileSize, album = album, dateAdded = dateAdded, dataModified = dateModified, track = track,
        discNumber = null, discNumberInt = 0, year = -1, date = null, copyRight = null, genre = null,
        pinyin = null, cueStartTime = -1L, cueEndTime = -1L, audioType = "single", containerMimeType = "",
        sampleMimeType = "", sampleRate = 0, bitDepth = 0, bitRate = 0, sourceType = 0, webDavConfig = "",
        rating = -1,
    )
}
