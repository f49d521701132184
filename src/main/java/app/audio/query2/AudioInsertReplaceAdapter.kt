/*
 * Gives Room an INSERT OR REPLACE statement for the Audio table, with the same 45 columns and bind
 * order as the ignore variant. On a conflict, SQLite deletes the clashing row and inserts this
 * one, so the stored row ends up holding exactly the entity's values. Suppose the table has
 * another unique column and an entity with id 0 clashes on it. The old row is removed, and the new
 * row gets a freshly assigned id rather than the old one. The column list and the bind indexes
 * must be changed together.
 */
package app.audio.query2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class AudioInsertReplaceAdapter : EntityInsertAdapter<AudioEntity>() {
    /**
     * Through nullif(?, 0), an id of 0 inserts NULL so the key can be assigned by SQLite, while a
     * nonzero id such as 42 replaces whatever row already has id 42.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Audio` (`id`,`title`,`album`,`artist`,`album_artist`,`album_id`,`date`,`genre`,`track`,`track_total`,`disc_number`,`disc_total`,`lyricist`,`composer`,`copyright`,`comment`,`encoder`,`replay_gain_album_gain`,`replay_gain_album_peak`,`replay_gain_track_gain`,`replay_gain_track_peak`,`company_number`,`product_number`,`isrc`,`serial_number`,`purchase_number`,`organization`,`rating`,`data`,`duration`,`date_added`,`date_modify`,`size`,`format`,`sample_rate`,`bit_depth`,`channel_count`,`bit_rate`,`container_mime_type`,`sample_mime_type`,`cue_start_time`,`cue_end_time`,`audio_type`,`source_type`,`web_dav_config`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(
        statement: SQLiteStatement,
        entity: AudioEntity,
    ) {
        // This binds the value that nullif tests, so 0 here never reaches the table as 0.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.album)
        statement.bindText(4, entity.artist)
        statement.bindText(5, entity.albumArtist)
        statement.bindText(6, entity.albumId)
        statement.bindText(7, entity.date)
        statement.bindText(8, entity.genre)
        // SQLiteStatement has no Int binder, so track, totals, disc fields and later Int fields go
        // through toLong.
        statement.bindLong(9, entity.track.toLong())
        statement.bindLong(10, entity.trackTotal.toLong())
        statement.bindLong(11, entity.discNumber.toLong())
        statement.bindLong(12, entity.discTotal.toLong())
        statement.bindText(13, entity.lyricist)
        statement.bindText(14, entity.composer)
        statement.bindText(15, entity.copyright)
        statement.bindText(16, entity.comment)
        statement.bindText(17, entity.encoder)
        statement.bindText(18, entity.replayGainAlbumGain)
        statement.bindText(19, entity.replayGainAlbumPeak)
        statement.bindText(20, entity.replayGainTrackGain)
        statement.bindText(21, entity.replayGainTrackPeak)
        statement.bindText(22, entity.companyNumber)
        statement.bindText(23, entity.productNumber)
        statement.bindText(24, entity.isrc)
        statement.bindText(25, entity.serialNumber)
        statement.bindText(26, entity.purchaseNumber)
        statement.bindText(27, entity.organization)
        statement.bindLong(28, entity.rating.toLong())
        statement.bindText(29, entity.data)
        // These Long fields bind as they are.
        statement.bindLong(30, entity.duration)
        statement.bindLong(31, entity.dateAdded)
        statement.bindLong(32, entity.dateModify)
        statement.bindLong(33, entity.size)
        statement.bindText(34, entity.format)
        statement.bindLong(35, entity.sampleRate.toLong())
        statement.bindLong(36, entity.bitDepth.toLong())
        statement.bindLong(37, entity.channelCount.toLong())
        statement.bindLong(38, entity.bitRate.toLong())
        statement.bindText(39, entity.containerMimeType)
        statement.bindText(40, entity.sampleMimeType)
        statement.bindLong(41, entity.cueStartTime)
        statement.bindLong(42, entity.cueEndTime)
        statement.bindText(43, entity.audioType)
        statement.bindLong(44, entity.sourceType.toLong())
        // This is the 45th parameter and matches the 45th column, web_dav_config; an unbound slot
        // would be stored as NULL.
        statement.bindText(45, entity.webDavConfig)
    }
}
