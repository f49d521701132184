/*
 * Builds the UPDATE OR ABORT statement Room runs for an AudioEntity. All 45 columns are set from
 * the entity, and the target row is chosen by WHERE id = ?. bind fills 46 parameters: 1 through 45
 * in column order, then 46 for the WHERE clause. An entity whose id matches no row changes nothing
 * and raises no error. A constraint violation aborts this statement and backs out its own changes,
 * while leaving the surrounding transaction open.
 */
package app.audio.query2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AudioUpdateAdapter : EntityDeleteOrUpdateAdapter<AudioEntity>() {
    /**
     * id appears in SET as well as in WHERE. Both receive entity.id, so the key is rewritten to
     * its current value and never changes.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `Audio` SET `id` = ?,`title` = ?,`album` = ?,`artist` = ?,`album_artist` = ?,`album_id` = ?,`date` = ?,`genre` = ?,`track` = ?,`track_total` = ?,`disc_number` = ?,`disc_total` = ?,`lyricist` = ?,`composer` = ?,`copyright` = ?,`comment` = ?,`encoder` = ?,`replay_gain_album_gain` = ?,`replay_gain_album_peak` = ?,`replay_gain_track_gain` = ?,`replay_gain_track_peak` = ?,`company_number` = ?,`product_number` = ?,`isrc` = ?,`serial_number` = ?,`purchase_number` = ?,`organization` = ?,`rating` = ?,`data` = ?,`duration` = ?,`date_added` = ?,`date_modify` = ?,`size` = ?,`format` = ?,`sample_rate` = ?,`bit_depth` = ?,`channel_count` = ?,`bit_rate` = ?,`container_mime_type` = ?,`sample_mime_type` = ?,`cue_start_time` = ?,`cue_end_time` = ?,`audio_type` = ?,`source_type` = ?,`web_dav_config` = ? WHERE `id` = ?"

    protected override fun bind(
        statement: SQLiteStatement,
        entity: AudioEntity,
    ) {
        // Parameter 1 is the SET value for id; it equals parameter 46, which keeps the row on its
        // existing key.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.album)
        statement.bindText(4, entity.artist)
        statement.bindText(5, entity.albumArtist)
        statement.bindText(6, entity.albumId)
        statement.bindText(7, entity.date)
        statement.bindText(8, entity.genre)
        // Int fields widen to Long for binding.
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
        // duration, dates and size are Long and bind unchanged.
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
        // Parameter 45 ends the SET list; the count of bound values must stay one more than the
        // column count because of the WHERE id.
        statement.bindText(45, entity.webDavConfig)
        // Parameter 46 selects the row. An entity with id 7 updates only the row whose id is 7,
        // and id 0 updates nothing unless a stored row has id 0.
        statement.bindLong(46, entity.id)
    }
}
