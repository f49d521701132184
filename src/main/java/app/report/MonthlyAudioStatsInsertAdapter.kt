/*
 * Binds MonthlyAudioStats fields to an INSERT OR REPLACE into monthly_audio_stats, so a row that
 * clashes with an existing unique key replaces that row instead of failing.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class MonthlyAudioStatsInsertAdapter : EntityInsertAdapter<MonthlyAudioStats>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `monthly_audio_stats` (`yearMonth`,`totalPlayTime`,`totalPlayCount`,`topArtist`,`topArtistPlayTime`,`topAlbum`,`topAlbumPlayTime`,`topSong`,`topSongPlayTime`) VALUES (?,?,?,?,?,?,?,?,?)"

    /**
     * Bind indexes start at 1 and must follow the column order in createQuery; reordering only one
     * side puts values in the wrong columns.
     */
    protected override fun bind(statement: SQLiteStatement, entity: MonthlyAudioStats) {
        statement.bindText(1, entity.yearMonth)
        statement.bindLong(2, entity.totalPlayTime)
        statement.bindLong(3, entity.totalPlayCount)
        statement.bindText(4, entity.topArtist)
        statement.bindLong(5, entity.topArtistPlayTime)
        statement.bindText(6, entity.topAlbum)
        statement.bindLong(7, entity.topAlbumPlayTime)
        statement.bindText(8, entity.topSong)
        statement.bindLong(9, entity.topSongPlayTime)
    }
}
