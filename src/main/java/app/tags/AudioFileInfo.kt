package app.tags

import java.util.LinkedHashMap

/** The tags of one audio file, by TagLib's property names (TagMetadata); -1 and "" when absent. */
interface AudioFileInfo {
    val title: String
    val comment: String

    fun composer(): String
    fun organization(): String
    fun lyricist(): String
    fun albumArtist(): String
    fun album(): String
    fun genre(): String
    fun trackTotal(): Int
    fun rating(): Int
    fun trackNumber(): Int
    fun discTotal(): Int
    fun discNumber(): Int
    fun date(): String
    fun encoder(): String
    fun copyright(): String
    fun replayGainAlbumPeak(): String
    fun replayGainAlbumGain(): String
    fun replayGainTrackPeak(): String
    fun replayGainTrackGain(): String
    fun lyrics(): String
    fun isrc(): String
    fun productNumber(): String
    fun companyNumber(): String
    fun serialNumber(): String
    fun artist(): String
    fun pictureData(): ByteArray?
    fun purchaseNumber(): String
    fun tagMap(): LinkedHashMap<String, String>

    val artist: String get() = artist()
    val album: String get() = album()
    val lyrics: String get() = lyrics()
    val artwork: ByteArray? get() = pictureData()

    /** The file's encoder, as the player page's decode line; null when the file names none. */
    val decodeInfo: String? get() = encoder().ifBlank { null }

    fun tags(): LinkedHashMap<String, String> = tagMap()
}
