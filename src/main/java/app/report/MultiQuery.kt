/*
 * Kind 0 reads the whole FavDir table into a list of FavDir objects; kind 2 and every other kind
 * only cast the argument and return Unit.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import lyric.provider.bridge.ProviderConnection
import ink.trantor.android.base.kv.FavDir

class MultiQuery(private val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? { when (kind) { 0 -> { val connection = p1 as SQLiteConnection; val query = "SELECT * FROM FavDir"
        val statement = connection.prepare(query)
        val result = mutableListOf<FavDir>()
        try {
            // Columns are located by name, so the SELECT * column order does not matter; a missing
            // column throws before any row is read, and the finally block still closes the
            // statement.
            val _cursorIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _cursorIndexOfDir = getColumnIndexOrThrow(statement, "dir")
            val _cursorIndexOfFavTime = getColumnIndexOrThrow(statement, "fav_time")
            while (statement.step()) {
                val _item: FavDir
                // id is stored as a 64-bit integer and is narrowed to Int here.
                val _tmpId: Int = statement.getLong(_cursorIndexOfId).toInt()
                val _tmpDir: String = statement.getText(_cursorIndexOfDir)
                val _tmpFavTime: Long = statement.getLong(_cursorIndexOfFavTime)
                _item = FavDir(_tmpId, _tmpDir, _tmpFavTime)
                result.add(_item)
            }
        } finally {
        statement.close() }
        return result }
                    2 -> { val connection2 = p1 as ProviderConnection
        return Unit }
                    else -> { val value = p1 as Boolean?
        return Unit } }
    }
}
