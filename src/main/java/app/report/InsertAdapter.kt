/*
 * Room insert adapter for AudioReportData rows: Room takes the SQL from createQuery, then bind
 * fills its thirteen placeholders from one entity, in column order, for each row it inserts.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Insert adapter for AudioReportData. nullif turns an id of 0 into NULL so SQLite assigns one; a
 * conflicting row aborts the insert.
 */
class InsertAdapter : EntityInsertAdapter<AudioReportData>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `AudioReportData` (`id`,`event_name`,`event_date`,`event_session`,`audio_title`,`album_title`,`artist`,`album_artist`,`play_time`,`list_type`,`list_name`,`genre`,`headphone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AudioReportData) {
        // Bind indexes are 1-based and must follow the column list in createQuery; reordering
        // either side shifts values into the wrong columns.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.eventName)
        statement.bindLong(3, entity.eventDate)
        statement.bindText(4, entity.eventSession)
        statement.bindText(5, entity.audioTitle)
        statement.bindText(6, entity.albumTitle)
        statement.bindText(7, entity.artist)
        statement.bindText(8, entity.albumArtist)
        statement.bindLong(9, entity.playTime)
        // listType is an Int widened to Long, since SQLite binds integers as 64-bit values.
        statement.bindLong(10, entity.listType.toLong())
        statement.bindText(11, entity.listName)
        statement.bindText(12, entity.genre)
        statement.bindText(13, entity.headphone)
    }
}
