/*
 * Fetches the single Audio row whose id equals audioId and converts it into an AudioEntity, or
 * returns null if no row has that id. It binds the id, resolves every column position by name,
 * steps once, and reads each column into a local before calling the constructor. The statement is
 * closed in a finally block. It holds only the id it was built with and keeps no state across
 * calls, so the same instance may be run more than once against a connection.
 */
package app.audio.query2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * audioId is the only input, so each instance always looks up that one id.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
internal class AudioByIdQuery(
  public val audioId: Long,
) : (SQLiteConnection) -> AudioEntity? {
  /**
   * Returns the mapped row or null; exceptions raised after prepare reach the caller only after
   * the statement has been closed.
   */
  public override fun invoke(_connection: SQLiteConnection): AudioEntity? {
    // LIMIT 1 stops after the first row whose id matches, so at most one entity is produced even
    // if several rows shared an id.
    val _stmt = _connection.prepare("SELECT * FROM Audio WHERE id = ? LIMIT 1")
    try {
      var _argIndex = 1
      // The id is bound at index 1, the 1-based position of the only question mark.
      _stmt.bindLong(_argIndex, audioId)
      // Because the query is SELECT *, column positions come from the table layout rather than the
      // SQL text, so each one is found by name. A column missing from the table makes
      // getColumnIndexOrThrow throw before step() is called.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfAlbumArtist: Int = getColumnIndexOrThrow(_stmt, "album_artist")
      val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "album_id")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
      val _columnIndexOfTrack: Int = getColumnIndexOrThrow(_stmt, "track")
      val _columnIndexOfTrackTotal: Int = getColumnIndexOrThrow(_stmt, "track_total")
      val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "disc_number")
      val _columnIndexOfDiscTotal: Int = getColumnIndexOrThrow(_stmt, "disc_total")
      val _columnIndexOfLyricist: Int = getColumnIndexOrThrow(_stmt, "lyricist")
      val _columnIndexOfComposer: Int = getColumnIndexOrThrow(_stmt, "composer")
      val _columnIndexOfCopyright: Int = getColumnIndexOrThrow(_stmt, "copyright")
      val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
      val _columnIndexOfEncoder: Int = getColumnIndexOrThrow(_stmt, "encoder")
      val _columnIndexOfReplayGainAlbumGain: Int = getColumnIndexOrThrow(_stmt,
          "replay_gain_album_gain")
      val _columnIndexOfReplayGainAlbumPeak: Int = getColumnIndexOrThrow(_stmt,
          "replay_gain_album_peak")
      val _columnIndexOfReplayGainTrackGain: Int = getColumnIndexOrThrow(_stmt,
          "replay_gain_track_gain")
      val _columnIndexOfReplayGainTrackPeak: Int = getColumnIndexOrThrow(_stmt,
          "replay_gain_track_peak")
      val _columnIndexOfCompanyNumber: Int = getColumnIndexOrThrow(_stmt, "company_number")
      val _columnIndexOfProductNumber: Int = getColumnIndexOrThrow(_stmt, "product_number")
      val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
      val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
      val _columnIndexOfPurchaseNumber: Int = getColumnIndexOrThrow(_stmt, "purchase_number")
      val _columnIndexOfOrganization: Int = getColumnIndexOrThrow(_stmt, "organization")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfDateAdded: Int = getColumnIndexOrThrow(_stmt, "date_added")
      val _columnIndexOfDateModify: Int = getColumnIndexOrThrow(_stmt, "date_modify")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
      val _columnIndexOfSampleRate: Int = getColumnIndexOrThrow(_stmt, "sample_rate")
      val _columnIndexOfBitDepth: Int = getColumnIndexOrThrow(_stmt, "bit_depth")
      val _columnIndexOfChannelCount: Int = getColumnIndexOrThrow(_stmt, "channel_count")
      val _columnIndexOfBitRate: Int = getColumnIndexOrThrow(_stmt, "bit_rate")
      val _columnIndexOfContainerMimeType: Int = getColumnIndexOrThrow(_stmt, "container_mime_type")
      val _columnIndexOfSampleMimeType: Int = getColumnIndexOrThrow(_stmt, "sample_mime_type")
      val _columnIndexOfCueStartTime: Int = getColumnIndexOrThrow(_stmt, "cue_start_time")
      val _columnIndexOfCueEndTime: Int = getColumnIndexOrThrow(_stmt, "cue_end_time")
      val _columnIndexOfAudioType: Int = getColumnIndexOrThrow(_stmt, "audio_type")
      val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
      val _columnIndexOfWebDavConfig: Int = getColumnIndexOrThrow(_stmt, "web_dav_config")
      val _result: AudioEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        // The id is read back as Long, and for a matched row it equals audioId.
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
        // toInt() narrows by keeping the low 32 bits, so values within Int range are unchanged
        // while a stored 2147483648 would come back as -2147483648.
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
        // Replay gain and peak values are read as text, not numbers, so they keep whatever string
        // format was stored.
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
        // Rating, sample rate, bit depth, channel count, bit rate and source type go through the
        // same Long-to-Int narrowing.
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpData: String
        _tmpData = _stmt.getText(_columnIndexOfData)
        val _tmpDuration: Long
        // Duration, date_added, date_modify, size and the two cue times keep their full 64-bit
        // values.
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
        // audio_type is read as text, while source_type, two lines below, is read as an integer
        // and narrowed.
        _tmpAudioType = _stmt.getText(_columnIndexOfAudioType)
        val _tmpSourceType: Int
        _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
        val _tmpWebDavConfig: String
        _tmpWebDavConfig = _stmt.getText(_columnIndexOfWebDavConfig)
        // The 45 values are passed by position in AudioEntity's constructor order. Two
        // neighbouring fields of the same type, such as disc_number and disc_total, would still
        // compile if swapped, so reordering here needs care.
        _result =
            AudioEntity(_tmpId,_tmpTitle,_tmpAlbum,_tmpArtist,_tmpAlbumArtist,_tmpAlbumId,_tmpDate,_tmpGenre,_tmpTrack,_tmpTrackTotal,_tmpDiscNumber,_tmpDiscTotal,_tmpLyricist,_tmpComposer,_tmpCopyright,_tmpComment,_tmpEncoder,_tmpReplayGainAlbumGain,_tmpReplayGainAlbumPeak,_tmpReplayGainTrackGain,_tmpReplayGainTrackPeak,_tmpCompanyNumber,_tmpProductNumber,_tmpIsrc,_tmpSerialNumber,_tmpPurchaseNumber,_tmpOrganization,_tmpRating,_tmpData,_tmpDuration,_tmpDateAdded,_tmpDateModify,_tmpSize,_tmpFormat,_tmpSampleRate,_tmpBitDepth,_tmpChannelCount,_tmpBitRate,_tmpContainerMimeType,_tmpSampleMimeType,_tmpCueStartTime,_tmpCueEndTime,_tmpAudioType,_tmpSourceType,_tmpWebDavConfig)
      } else {
        // An id with no row yields null rather than an exception.
        _result = null
      }
      return _result
    } finally {
      // The finally block closes the statement on the success path, on the null path and on any
      // thrown exception.
      _stmt.close()
    }
  }
}
