/*
 * Holds one audio track's metadata in the shape used by song lists and playback matching.
 * Instances come from an AudioEntity through fromAudio, which fills the deprecated fields and, on
 * request, the lowercase pinyin used for section headers. List diffing goes through
 * areItemsTheSame and areContentsTheSame, and sameWith matches an entity to a media3 MediaItem by
 * path and cue extras. equals, hashCode and toString are written out over every constructor
 * property, so isFavorite never takes part in them.
 */
package ink.trantor.android.media.audio

import android.net.Uri
import androidx.media3.common.MediaItem
import app.audio.query2.AudioEntity
import app.player.getDataPath
import app.text.InitialLetterResolver
import ink.trantor.quickui.quickadapter.QuickItemData
import java.io.File

/**
 * Any new constructor property must also be added by hand to equals, hashCode and toString,
 * because all three override the generated versions and list each property explicitly.
 */
data class AudioMediaEntity(
    val title: String,
    val artist: String,
    val albumArtist: String?,
    val data: String,
    var duration: Long,
    val size: Long,
    val album: String,
    val dateAdded: Long,
    val dataModified: Long,
    var track: Int,
    @Deprecated("use discNumberInt instead")
    val discNumber: String?,
    var discNumberInt: Int,
    @Deprecated("use date instead")
    val year: Int,
    val date: String?,
    val copyRight: String?,
    val genre: String?,
    val pinyin: String?,
    var cueStartTime: Long?,
    var cueEndTime: Long?,
    var audioType: String?,
    val containerMimeType: String,
    val sampleMimeType: String,
    val sampleRate: Int,
    val bitDepth: Int,
    val bitRate: Int,
    val sourceType: Int,
    val webDavConfig: String,
    val rating: Int
) : BaseMediaEntity() {
    /**
     * Takes the first character of pinyin, so "xyz" gives "x". When pinyin is null (fromAudio with
     * loadPinyin false) or empty, the result is "".
     */
    override fun getSectionText(): String = pinyin?.firstOrNull()?.toString() ?: ""

    /** Set by the song lists for tracks in the favourites; not stored. */
    var isFavorite: Boolean = false

    /**
     * A track of 0 or below shows as "-", so track 3 gives "3" and track 0 gives "-".
     */
    val trackString: String
        get() = if (track > 0) track.toString() else "-"

    // Source types 1 and 2 keep a URI string in data, the others a local file path
    val uri: Uri
        get() = when (sourceType) {
            // Every other value takes the file branch, so a path like /music/a.flac with
            // sourceType 0 becomes a file-scheme Uri.
            1, 2 -> Uri.parse(data)
            else -> Uri.fromFile(File(data))
        }

    /**
     * The comparison is exact and case-sensitive, and a null audioType gives false.
     */
    val isCue: Boolean
        get() = audioType == "cue"

    /**
     * The match is a case-sensitive substring test on title, artist and album only. An empty
     * searchKey matches every entity, because String.contains("") is true.
     */
    override fun isHit(searchKey: String): Boolean =
        title.contains(searchKey) || artist.contains(searchKey) || album.contains(searchKey)

    /**
     * All four checks must hold. When the item has no extras at all, the fallbacks "" and -1L are
     * used. When extras exist but a key is missing, getString yields null, which becomes "", while
     * Bundle.getLong yields 0L.
     */
    fun sameWith(mediaItem: MediaItem): Boolean {
        return data == mediaItem.getDataPath() &&
                audioType == (mediaItem.mediaMetadata.extras?.getString("media_type") ?: "") &&
                cueEndTime == (mediaItem.mediaMetadata.extras?.getLong("cue_end_time") ?: -1L) &&
                cueStartTime == (mediaItem.mediaMetadata.extras?.getLong("cue_start_time") ?: -1L)
    }

    /**
     * Identity for list diffing uses a fixed subset of fields. It leaves out dateAdded,
     * dataModified and the base-class check that areContentsTheSame adds. Any object that is not
     * an AudioMediaEntity is never the same item.
     */
    override fun areItemsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is AudioMediaEntity) return false
        return this.title == newItem.title &&
                this.artist == newItem.artist &&
                this.data == newItem.data &&
                this.duration == newItem.duration &&
                this.album == newItem.album &&
                this.track == newItem.track &&
                this.discNumber == newItem.discNumber &&
                this.year == newItem.year &&
                this.cueStartTime == newItem.cueStartTime &&
                this.cueEndTime == newItem.cueEndTime &&
                this.genre == newItem.genre &&
                this.rating == newItem.rating &&
                this.audioType == newItem.audioType
    }

    /**
     * This repeats the identity fields and adds dateAdded and dataModified. The base-class check
     * comes last, so && only reaches it once every field here has matched.
     */
    override fun areContentsTheSame(newItem: QuickItemData): Boolean {
        if (newItem !is AudioMediaEntity) return false
        return this.title == newItem.title &&
                this.artist == newItem.artist &&
                this.data == newItem.data &&
                this.duration == newItem.duration &&
                this.album == newItem.album &&
                this.track == newItem.track &&
                this.discNumber == newItem.discNumber &&
                this.year == newItem.year &&
                this.dateAdded == newItem.dateAdded &&
                this.dataModified == newItem.dataModified &&
                this.cueStartTime == newItem.cueStartTime &&
                this.cueEndTime == newItem.cueEndTime &&
                this.genre == newItem.genre &&
                this.rating == newItem.rating &&
                this.audioType == newItem.audioType && super.areContentsTheSame(newItem)
    }

    /**
     * All 28 constructor properties are compared in declaration order, and the first mismatch
     * returns false. isFavorite is a body property and is ignored, so a favourite and a
     * non-favourite copy are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioMediaEntity) return false

        if (title != other.title) return false
        if (artist != other.artist) return false
        if (albumArtist != other.albumArtist) return false
        if (data != other.data) return false
        if (duration != other.duration) return false
        if (size != other.size) return false
        if (album != other.album) return false
        if (dateAdded != other.dateAdded) return false
        if (dataModified != other.dataModified) return false
        if (track != other.track) return false
        if (discNumber != other.discNumber) return false
        if (discNumberInt != other.discNumberInt) return false
        if (year != other.year) return false
        if (date != other.date) return false
        if (copyRight != other.copyRight) return false
        if (genre != other.genre) return false
        if (pinyin != other.pinyin) return false
        if (cueStartTime != other.cueStartTime) return false
        if (cueEndTime != other.cueEndTime) return false
        if (audioType != other.audioType) return false
        if (containerMimeType != other.containerMimeType) return false
        if (sampleMimeType != other.sampleMimeType) return false
        if (sampleRate != other.sampleRate) return false
        if (bitDepth != other.bitDepth) return false
        if (bitRate != other.bitRate) return false
        if (sourceType != other.sourceType) return false
        if (webDavConfig != other.webDavConfig) return false
        if (rating != other.rating) return false

        return true
    }

    /**
     * This uses the same properties as equals, which keeps equal objects on equal hashes. Each
     * step multiplies by 31 and adds the next property's hash, with null nullable fields adding 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + artist.hashCode()
        result = 31 * result + (albumArtist?.hashCode() ?: 0)
        result = 31 * result + data.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + album.hashCode()
        result = 31 * result + dateAdded.hashCode()
        result = 31 * result + dataModified.hashCode()
        result = 31 * result + track.hashCode()
        result = 31 * result + (discNumber?.hashCode() ?: 0)
        result = 31 * result + discNumberInt.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (copyRight?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (pinyin?.hashCode() ?: 0)
        result = 31 * result + (cueStartTime?.hashCode() ?: 0)
        result = 31 * result + (cueEndTime?.hashCode() ?: 0)
        result = 31 * result + (audioType?.hashCode() ?: 0)
        result = 31 * result + containerMimeType.hashCode()
        result = 31 * result + sampleMimeType.hashCode()
        result = 31 * result + sampleRate.hashCode()
        result = 31 * result + bitDepth.hashCode()
        result = 31 * result + bitRate.hashCode()
        result = 31 * result + sourceType.hashCode()
        result = 31 * result + webDavConfig.hashCode()
        result = 31 * result + rating.hashCode()
        return result
    }

    /**
     * Lists every constructor property in declaration order and leaves out isFavorite.
     */
    override fun toString(): String {
        return "AudioMediaEntity(title=$title, artist=$artist, albumArtist=$albumArtist, data=$data, duration=$duration, size=$size, album=$album, dateAdded=$dateAdded, dataModified=$dataModified, track=$track, discNumber=$discNumber, discNumberInt=$discNumberInt, year=$year, date=$date, copyRight=$copyRight, genre=$genre, pinyin=$pinyin, cueStartTime=$cueStartTime, cueEndTime=$cueEndTime, audioType=$audioType, containerMimeType=$containerMimeType, sampleMimeType=$sampleMimeType, sampleRate=$sampleRate, bitDepth=$bitDepth, bitRate=$bitRate, sourceType=$sourceType, webDavConfig=$webDavConfig, rating=$rating)"
    }

    companion object {
        /**
         * discNumber is always set to "" and the disc number goes into discNumberInt. year is
         * parsed from the date string, so "2019" gives 2019, while "2019-05-01" or "" fail
         * toIntOrNull and give -1. dateModify maps to dataModified.
         */
        fun fromAudio(audio: AudioEntity, loadPinyin: Boolean) = AudioMediaEntity(
            title = audio.title,
            artist = audio.artist,
            albumArtist = audio.albumArtist,
            data = audio.data,
            duration = audio.duration,
            size = audio.size,
            album = audio.album,
            dateAdded = audio.dateAdded,
            dataModified = audio.dateModify,
            track = audio.track,
            discNumber = "",
            discNumberInt = audio.discNumber,
            year = audio.date.toIntOrNull() ?: -1,
            date = audio.date,
            copyRight = audio.copyright,
            genre = audio.genre,
            pinyin = if (loadPinyin) {
                // Lowercasing here means getSectionText returns lowercase section letters.
                InitialLetterResolver.getInitial(audio.title).lowercase()
            } else null,
            cueStartTime = audio.cueStartTime,
            cueEndTime = audio.cueEndTime,
            audioType = audio.audioType,
            containerMimeType = audio.containerMimeType,
            sampleMimeType = audio.sampleMimeType,
            sampleRate = audio.sampleRate,
            bitDepth = audio.bitDepth,
            bitRate = audio.bitRate,
            sourceType = audio.sourceType,
            webDavConfig = audio.webDavConfig,
            rating = audio.rating
        )
    }
}
