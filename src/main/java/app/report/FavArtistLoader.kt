/*
 * Runs a block chosen by kind. Kind 0 takes a SQLiteConnection, reads every FavArtist row and
 * returns them as a list, while any other kind ends by returning Unit. The caller must pass an
 * argument that fits the kind, since each branch casts it directly.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.coneplayer.MainActivity

class FavArtistLoader(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (kind) {
            0 -> {

                val _connection: SQLiteConnection = p1 as SQLiteConnection
                val _sql: String = "SELECT * FROM FavArtist"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // Column positions are looked up by name once, before the loop, and a missing
                    // column throws rather than reading the wrong field.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                    val _columnIndexOfFavTime: Int = getColumnIndexOrThrow(_stmt, "fav_time")
                    val _result: MutableList<FavArtist> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: FavArtist
                        val _tmpId: Int
                        // id is read as a 64-bit value and narrowed to Int, the reverse of the
                        // widening in the insert adapter.
                        _tmpId = (_stmt.getLong(_columnIndexOfId)).toInt()
                        val _tmpArtist: String
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                        val _tmpFavTime: Long
                        _tmpFavTime = _stmt.getLong(_columnIndexOfFavTime)
                        _item = FavArtist(_tmpId,_tmpArtist,_tmpFavTime)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The statement is closed whether the loop finishes or throws, including after
                    // the return above.
                    _stmt.close()
                }

            }
            else -> {

                val s = p1 as String?
                MainActivity.splashDone

            }
        }
        return Unit
    }
}
