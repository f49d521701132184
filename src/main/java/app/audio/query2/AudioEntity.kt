/*
 * Declares the Room table row for one audio track: text tags, track and disc numbering, replay
 * gain and catalog fields, file size and times, audio format figures, cue bounds and source
 * settings. Room reads a row by matching column names to the primary constructor's parameters, and
 * writes one from the same fields. The secondary constructor builds rows that are not yet stored,
 * so the database picks the key when they are inserted.
 */
package app.audio.query2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No tableName is given, so Room names the table after the class, AudioEntity. Each defaultValue
 * only becomes the column's SQL DEFAULT clause in the schema. The Kotlin parameters have no
 * defaults, so every caller still passes every value, and a default fills a column only when SQL
 * writes a row that leaves that column out, such as a migration adding it to existing rows.
 * Because id takes part in data class equality, two rows with the same content but different keys
 * compare unequal.
 */
@Entity
data class AudioEntity(
  @PrimaryKey(autoGenerate = true) val id: Long,
  @ColumnInfo(name = "title") val title: String,
  @ColumnInfo(name = "album") val album: String,
  @ColumnInfo(name = "artist", defaultValue = "") val artist: String,
  @ColumnInfo(name = "album_artist", defaultValue = "") val albumArtist: String,
  @ColumnInfo(name = "album_id") val albumId: String,
  @ColumnInfo(name = "date") val date: String,
  @ColumnInfo(name = "genre") val genre: String,
  @ColumnInfo(name = "track") val track: Int,
  @ColumnInfo(name = "track_total") val trackTotal: Int,
  @ColumnInfo(name = "disc_number") val discNumber: Int,
  @ColumnInfo(name = "disc_total") val discTotal: Int,
  @ColumnInfo(name = "lyricist") val lyricist: String,
  @ColumnInfo(name = "composer") val composer: String,
  @ColumnInfo(name = "copyright") val copyright: String,
  @ColumnInfo(name = "comment") val comment: String,
  @ColumnInfo(name = "encoder") val encoder: String,
  @ColumnInfo(name = "replay_gain_album_gain") val replayGainAlbumGain: String,
  @ColumnInfo(name = "replay_gain_album_peak") val replayGainAlbumPeak: String,
  @ColumnInfo(name = "replay_gain_track_gain") val replayGainTrackGain: String,
  @ColumnInfo(name = "replay_gain_track_peak") val replayGainTrackPeak: String,
  @ColumnInfo(name = "company_number") val companyNumber: String,
  @ColumnInfo(name = "product_number") val productNumber: String,
  @ColumnInfo(name = "isrc") val isrc: String,
  @ColumnInfo(name = "serial_number") val serialNumber: String,
  @ColumnInfo(name = "purchase_number") val purchaseNumber: String,
  @ColumnInfo(name = "organization") val organization: String,
  @ColumnInfo(name = "rating", defaultValue = "-1") val rating: Int,
  @ColumnInfo(name = "data") val data: String,
  @ColumnInfo(name = "duration") val duration: Long,
  @ColumnInfo(name = "date_added") val dateAdded: Long,
  @ColumnInfo(name = "date_modify") val dateModify: Long,
  @ColumnInfo(name = "size") val size: Long,
  @ColumnInfo(name = "format") val format: String,
  @ColumnInfo(name = "sample_rate") val sampleRate: Int,
  @ColumnInfo(name = "bit_depth") val bitDepth: Int,
  @ColumnInfo(name = "channel_count") val channelCount: Int,
  @ColumnInfo(name = "bit_rate") val bitRate: Int,
  @ColumnInfo(name = "container_mime_type", defaultValue = "") val containerMimeType: String,
  @ColumnInfo(name = "sample_mime_type", defaultValue = "") val sampleMimeType: String,
  @ColumnInfo(name = "cue_start_time", defaultValue = "-1") val cueStartTime: Long,
  @ColumnInfo(name = "cue_end_time", defaultValue = "-1") val cueEndTime: Long,
  @ColumnInfo(name = "audio_type", defaultValue = "single") val audioType: String,
  @ColumnInfo(name = "source_type", defaultValue = "0") val sourceType: Int,
  @ColumnInfo(name = "web_dav_config", defaultValue = "") val webDavConfig: String
) {
  // Builds a row that has not been inserted yet. The id is 0, so the insert assigns one, and
  // albumId is always empty text. The arguments are passed to the primary constructor by position:
  // after title, album, artist and albumArtist, the "" lands in albumId. Any reordering of the
  // primary fields must be mirrored here.
  constructor(
    title: String,
    album: String,
    artist: String,
    albumArtist: String,
    date: String,
    genre: String,
    track: Int,
    trackTotal: Int,
    discNumber: Int,
    discTotal: Int,
    lyricist: String,
    composer: String,
    copyright: String,
    comment: String,
    encoder: String,
    replayGainAlbumGain: String,
    replayGainAlbumPeak: String,
    replayGainTrackGain: String,
    replayGainTrackPeak: String,
    companyNumber: String,
    productNumber: String,
    isrc: String,
    serialNumber: String,
    purchaseNumber: String,
    organization: String,
    rating: Int,
    data: String,
    duration: Long,
    dateAdded: Long,
    dateModify: Long,
    size: Long,
    format: String,
    sampleRate: Int,
    bitDepth: Int,
    channelCount: Int,
    bitRate: Int,
    containerMimeType: String,
    sampleMimeType: String,
    cueStartTime: Long,
    cueEndTime: Long,
    audioType: String,
    sourceType: Int,
    webDavConfig: String
  ) : this(
    0, title, album, artist, albumArtist, "", date, genre, track, trackTotal, discNumber,
    discTotal, lyricist, composer, copyright, comment, encoder, replayGainAlbumGain,
    replayGainAlbumPeak, replayGainTrackGain, replayGainTrackPeak, companyNumber, productNumber,
    isrc, serialNumber, purchaseNumber, organization, rating, data, duration, dateAdded, dateModify,
    size, format, sampleRate, bitDepth, channelCount, bitRate, containerMimeType, sampleMimeType,
    cueStartTime, cueEndTime, audioType, sourceType, webDavConfig
  )
}
