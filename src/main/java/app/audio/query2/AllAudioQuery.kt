/*
 * Depending on kind, this either loads the whole Audio table as a list of AudioEntity objects or
 * reads one setting flag, all through a single invoke typed as Function1<Any, Any>. For kind 0 the
 * caller must pass a SQLiteConnection, and for any other kind a GlobalSettingsStore; passing the
 * wrong one fails at the cast. For kind 0, each column position is looked up once by name. Then
 * each row is stepped through, read column by column and built into an entity whose constructor
 * argument order must match that read order. The statement is closed in a finally block, whether
 * the loop finishes or throws.
 */
package app.audio.query2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import ink.trantor.coneplayer.store.GlobalSettingsStore

// kind 0 loads every Audio row; any other kind reads the ignore-audio-focus setting.
class AllAudioQuery(val kind: Int) : Function1<Any, Any> {
    /**
     * The return type is Any, so callers must cast the result. Kind 0 yields a
     * MutableList<AudioEntity>, and other kinds yield the value of ignoreAudioFocus.
     */
    override fun invoke(_connection: Any): Any {
        // Only the value 0 is tested, so every other value goes to the settings branch; kind 1 and
        // kind -5 both read ignoreAudioFocus.
        return when (kind) {
            0 -> {
                // This cast is checked only at run time, so a non-SQLiteConnection argument throws
                // ClassCastException before any statement is prepared.
                val _conn = _connection as SQLiteConnection
                // With SELECT * the column positions follow the table's schema order, which is why
                // the indexes below are looked up by name rather than hard-coded.
                val _stmt = _conn.prepare("SELECT * FROM Audio")
                // The try begins after prepare, so if prepare itself fails there is no statement
                // to close.
                try {
                    // Each lookup throws if the named column is missing, so a renamed or dropped
                    // column fails here before any row is read, and the finally still closes the
                    // statement. The lookups run once per query, not once per row.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfAlbum = getColumnIndexOrThrow(_stmt, "album")
                    val _columnIndexOfArtist = getColumnIndexOrThrow(_stmt, "artist")
                    val _columnIndexOfAlbumArtist = getColumnIndexOrThrow(_stmt, "album_artist")
                    val _columnIndexOfAlbumId = getColumnIndexOrThrow(_stmt, "album_id")
                    val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfGenre = getColumnIndexOrThrow(_stmt, "genre")
                    val _columnIndexOfTrack = getColumnIndexOrThrow(_stmt, "track")
                    val _columnIndexOfTrackTotal = getColumnIndexOrThrow(_stmt, "track_total")
                    val _columnIndexOfDiscNumber = getColumnIndexOrThrow(_stmt, "disc_number")
                    val _columnIndexOfDiscTotal = getColumnIndexOrThrow(_stmt, "disc_total")
                    val _columnIndexOfLyricist = getColumnIndexOrThrow(_stmt, "lyricist")
                    val _columnIndexOfComposer = getColumnIndexOrThrow(_stmt, "composer")
                    val _columnIndexOfCopyright = getColumnIndexOrThrow(_stmt, "copyright")
                    val _columnIndexOfComment = getColumnIndexOrThrow(_stmt, "comment")
                    val _columnIndexOfEncoder = getColumnIndexOrThrow(_stmt, "encoder")
                    val _columnIndexOfReplayGainAlbumGain = getColumnIndexOrThrow(_stmt, "replay_gain_album_gain")
                    val _columnIndexOfReplayGainAlbumPeak = getColumnIndexOrThrow(_stmt, "replay_gain_album_peak")
                    val _columnIndexOfReplayGainTrackGain = getColumnIndexOrThrow(_stmt, "replay_gain_track_gain")
                    val _columnIndexOfReplayGainTrackPeak = getColumnIndexOrThrow(_stmt, "replay_gain_track_peak")
                    val _columnIndexOfCompanyNumber = getColumnIndexOrThrow(_stmt, "company_number")
                    val _columnIndexOfProductNumber = getColumnIndexOrThrow(_stmt, "product_number")
                    val _columnIndexOfIsrc = getColumnIndexOrThrow(_stmt, "isrc")
                    val _columnIndexOfSerialNumber = getColumnIndexOrThrow(_stmt, "serial_number")
                    val _columnIndexOfPurchaseNumber = getColumnIndexOrThrow(_stmt, "purchase_number")
                    val _columnIndexOfOrganization = getColumnIndexOrThrow(_stmt, "organization")
                    val _columnIndexOfRating = getColumnIndexOrThrow(_stmt, "rating")
                    val _columnIndexOfData = getColumnIndexOrThrow(_stmt, "data")
                    val _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration")
                    val _columnIndexOfDateAdded = getColumnIndexOrThrow(_stmt, "date_added")
                    val _columnIndexOfDateModify = getColumnIndexOrThrow(_stmt, "date_modify")
                    val _columnIndexOfSize = getColumnIndexOrThrow(_stmt, "size")
                    val _columnIndexOfFormat = getColumnIndexOrThrow(_stmt, "format")
                    val _columnIndexOfSampleRate = getColumnIndexOrThrow(_stmt, "sample_rate")
                    val _columnIndexOfBitDepth = getColumnIndexOrThrow(_stmt, "bit_depth")
                    val _columnIndexOfChannelCount = getColumnIndexOrThrow(_stmt, "channel_count")
                    val _columnIndexOfBitRate = getColumnIndexOrThrow(_stmt, "bit_rate")
                    val _columnIndexOfContainerMimeType = getColumnIndexOrThrow(_stmt, "container_mime_type")
                    val _columnIndexOfSampleMimeType = getColumnIndexOrThrow(_stmt, "sample_mime_type")
                    val _columnIndexOfCueStartTime = getColumnIndexOrThrow(_stmt, "cue_start_time")
                    val _columnIndexOfCueEndTime = getColumnIndexOrThrow(_stmt, "cue_end_time")
                    val _columnIndexOfAudioType = getColumnIndexOrThrow(_stmt, "audio_type")
                    val _columnIndexOfSourceType = getColumnIndexOrThrow(_stmt, "source_type")
                    val _columnIndexOfWebDavConfig = getColumnIndexOrThrow(_stmt, "web_dav_config")
                    // If the table has no rows, the loop body never runs and this empty list is
                    // returned.
                    val _result = mutableListOf<AudioEntity>()
                    // step() moves to the next row and returns false after the last one, which
                    // ends the loop.
                    while (_stmt.step()) {
                        val _item: AudioEntity
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpAlbum: String
                        _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                        val _tmpArtist: String
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                        val _tmpAlbumArtist: String
                        _tmpAlbumArtist = _stmt.getText(_columnIndexOfAlbumArtist)
                        val _tmpAlbumId: String
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                        val _tmpDate: String
                        _tmpDate = _stmt.getText(_columnIndexOfDate)
                        val _tmpGenre: String
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                        val _tmpTrack: Int
                        // Integer columns are read as 64-bit Long and narrowed with toInt(), which
                        // keeps only the low 32 bits; a stored 4294967297 would come back as 1.
                        _tmpTrack = _stmt.getLong(_columnIndexOfTrack).toInt()
                        val _tmpTrackTotal: Int
                        _tmpTrackTotal = _stmt.getLong(_columnIndexOfTrackTotal).toInt()
                        val _tmpDiscNumber: Int
                        _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
                        val _tmpDiscTotal: Int
                        _tmpDiscTotal = _stmt.getLong(_columnIndexOfDiscTotal).toInt()
                        val _tmpLyricist: String
                        _tmpLyricist = _stmt.getText(_columnIndexOfLyricist)
                        val _tmpComposer: String
                        _tmpComposer = _stmt.getText(_columnIndexOfComposer)
                        val _tmpCopyright: String
                        _tmpCopyright = _stmt.getText(_columnIndexOfCopyright)
                        val _tmpComment: String
                        _tmpComment = _stmt.getText(_columnIndexOfComment)
                        val _tmpEncoder: String
                        _tmpEncoder = _stmt.getText(_columnIndexOfEncoder)
                        val _tmpReplayGainAlbumGain: String
                        // The replay-gain values are kept as text, and no numeric conversion
                        // happens in this query.
                        _tmpReplayGainAlbumGain = _stmt.getText(_columnIndexOfReplayGainAlbumGain)
                        val _tmpReplayGainAlbumPeak: String
                        _tmpReplayGainAlbumPeak = _stmt.getText(_columnIndexOfReplayGainAlbumPeak)
                        val _tmpReplayGainTrackGain: String
                        _tmpReplayGainTrackGain = _stmt.getText(_columnIndexOfReplayGainTrackGain)
                        val _tmpReplayGainTrackPeak: String
                        _tmpReplayGainTrackPeak = _stmt.getText(_columnIndexOfReplayGainTrackPeak)
                        val _tmpCompanyNumber: String
                        _tmpCompanyNumber = _stmt.getText(_columnIndexOfCompanyNumber)
                        val _tmpProductNumber: String
                        _tmpProductNumber = _stmt.getText(_columnIndexOfProductNumber)
                        val _tmpIsrc: String
                        _tmpIsrc = _stmt.getText(_columnIndexOfIsrc)
                        val _tmpSerialNumber: String
                        _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
                        val _tmpPurchaseNumber: String
                        _tmpPurchaseNumber = _stmt.getText(_columnIndexOfPurchaseNumber)
                        val _tmpOrganization: String
                        _tmpOrganization = _stmt.getText(_columnIndexOfOrganization)
                        val _tmpRating: Int
                        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
                        val _tmpData: String
                        _tmpData = _stmt.getText(_columnIndexOfData)
                        val _tmpDuration: Long
                        // Duration, the two date columns and size stay Long without narrowing, so
                        // they keep their full 64-bit range; the cue times below are handled the
                        // same way.
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                        val _tmpDateAdded: Long
                        _tmpDateAdded = _stmt.getLong(_columnIndexOfDateAdded)
                        val _tmpDateModify: Long
                        _tmpDateModify = _stmt.getLong(_columnIndexOfDateModify)
                        val _tmpSize: Long
                        _tmpSize = _stmt.getLong(_columnIndexOfSize)
                        val _tmpFormat: String
                        _tmpFormat = _stmt.getText(_columnIndexOfFormat)
                        val _tmpSampleRate: Int
                        _tmpSampleRate = _stmt.getLong(_columnIndexOfSampleRate).toInt()
                        val _tmpBitDepth: Int
                        _tmpBitDepth = _stmt.getLong(_columnIndexOfBitDepth).toInt()
                        val _tmpChannelCount: Int
                        _tmpChannelCount = _stmt.getLong(_columnIndexOfChannelCount).toInt()
                        val _tmpBitRate: Int
                        _tmpBitRate = _stmt.getLong(_columnIndexOfBitRate).toInt()
                        val _tmpContainerMimeType: String
                        _tmpContainerMimeType = _stmt.getText(_columnIndexOfContainerMimeType)
                        val _tmpSampleMimeType: String
                        _tmpSampleMimeType = _stmt.getText(_columnIndexOfSampleMimeType)
                        val _tmpCueStartTime: Long
                        _tmpCueStartTime = _stmt.getLong(_columnIndexOfCueStartTime)
                        val _tmpCueEndTime: Long
                        _tmpCueEndTime = _stmt.getLong(_columnIndexOfCueEndTime)
                        val _tmpAudioType: String
                        _tmpAudioType = _stmt.getText(_columnIndexOfAudioType)
                        val _tmpSourceType: Int
                        // source_type is narrowed to Int like the other integer columns;
                        // StoragePathQuery filters this same column on the value 0.
                        _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                        val _tmpWebDavConfig: String
                        _tmpWebDavConfig = _stmt.getText(_columnIndexOfWebDavConfig)
                        // Arguments are positional, so swapping two of the same type, such as two
                        // Strings, still compiles but puts data into the wrong field; this order
                        // must track the AudioEntity constructor exactly.
                        _item = AudioEntity(_tmpId,_tmpTitle,_tmpAlbum,_tmpArtist,_tmpAlbumArtist,_tmpAlbumId,_tmpDate,_tmpGenre,_tmpTrack,_tmpTrackTotal,_tmpDiscNumber,_tmpDiscTotal,_tmpLyricist,_tmpComposer,_tmpCopyright,_tmpComment,_tmpEncoder,_tmpReplayGainAlbumGain,_tmpReplayGainAlbumPeak,_tmpReplayGainTrackGain,_tmpReplayGainTrackPeak,_tmpCompanyNumber,_tmpProductNumber,_tmpIsrc,_tmpSerialNumber,_tmpPurchaseNumber,_tmpOrganization,_tmpRating,_tmpData,_tmpDuration,_tmpDateAdded,_tmpDateModify,_tmpSize,_tmpFormat,_tmpSampleRate,_tmpBitDepth,_tmpChannelCount,_tmpBitRate,_tmpContainerMimeType,_tmpSampleMimeType,_tmpCueStartTime,_tmpCueEndTime,_tmpAudioType,_tmpSourceType,_tmpWebDavConfig)
                        // Rows are added in the order step() yields them, and the SQL has no ORDER
                        // BY, so the query does not fix that order.
                        _result.add(_item)
                    }
                    // The list is the value of the try expression and so of this when branch; the
                    // finally block runs before the value is returned.
                    _result
                } finally {
                    // Closing here releases the prepared statement even when a column lookup or a
                    // row read throws.
                    _stmt.close()
                }
            }
            else -> {
                // Here the argument is a settings store, not a database connection, so no
                // statement is opened and nothing needs closing.
                val it = _connection as GlobalSettingsStore
                // The property value is returned boxed as Any to satisfy the Function1 signature.
                it.ignoreAudioFocus
            }
        }
    }
}
