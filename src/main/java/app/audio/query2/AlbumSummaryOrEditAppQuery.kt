/*
 * Acts as a function whose meaning depends on the kind chosen at construction: kind 0 casts its
 * argument to an SQLiteConnection and returns one AlbumSyncInfo per album and album-artist pair,
 * while any other kind casts it to a GlobalSettingsStore and returns its audioEditApp. The caller
 * must pass the argument type that matches the kind, because a wrong one fails the cast with
 * ClassCastException.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ink.trantor.coneplayer.store.GlobalSettingsStore

internal class AlbumSummaryOrEditAppQuery(
    private val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {

            0 -> {
                val _connection = p1 as SQLiteConnection
                // Songs with an empty album_artist are left out. For example, three songs of one
                // pair dated 1999, 2001 and 1999 give first_year 1999, last_year 2001 and
                // song_count 3, and rows come out ordered by first_year.
                val _sql: String = "\n" +
                        "    SELECT \n" +
                        "        album, \n" +
                        "        album_artist, \n" +
                        "        MIN(date) AS first_year, \n" +
                        "        MAX(date) AS last_year,\n" +
                        "        COUNT(*) AS song_count\n" +
                        "    FROM Audio\n" +
                        "    WHERE album_artist != ''\n" +
                        "    GROUP BY album, album_artist\n" +
                        "    ORDER BY first_year ASC\n" +
                        "    "
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    val _result: MutableList<AlbumSyncInfo> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AlbumSyncInfo
                        val _tmpAlbum: String
                        _tmpAlbum = _stmt.getText(0)
                        val _tmpAlbumArtist: String
                        _tmpAlbumArtist = _stmt.getText(1)
                        // MIN and MAX return NULL when every date in a group is NULL, which is why
                        // these are nullable and are replaced by empty strings below.
                        val _tmpFirstYear: String?
                        _tmpFirstYear = _stmt.getText(2)
                        val _tmpLastYear: String?
                        _tmpLastYear = _stmt.getText(3)
                        val _tmpSongCount: Int
                        _tmpSongCount = _stmt.getLong(4).toInt()
                        // AlbumSyncInfo takes the columns in SELECT order.
                        _item =
                                AlbumSyncInfo(_tmpAlbum,_tmpAlbumArtist,_tmpFirstYear ?: "",_tmpLastYear ?: "",_tmpSongCount)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                (p1 as GlobalSettingsStore).audioEditApp
            }
        }
    }
}
