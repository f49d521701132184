package app.tags

/** Title, artist, album, cover and audio format of a track, as one reader found them (AudioFileMetadata). */
interface EditableTitle {
    var title: String
    var artist: String
    var album: String
    val year: String
    val bitrate: Int
    val sampleRate: Int
    val channelCount: Int
    val bitDepth: Int
    val containerMimeType: String
    val sampleMimeType: String
    var lyrics: String
    val replayGainTrack: String
    val pictureData: ByteArray?

    /** The decoder's line for the player page (codec and format). */
    var decodeInfo: String?

    /** Same release: album, artist, year and cover size match. */
    fun equals(other: EditableTitle?): Boolean
}
