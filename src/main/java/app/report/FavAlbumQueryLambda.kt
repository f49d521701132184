/*
 * A function object that switches on kind. Kind 0 turns the FavAlbum table on a Room connection
 * into a list of FavAlbum objects, and kind 1 changes a QuickItem in place. The only state is the
 * kind passed to the constructor, so one instance always takes the same branch.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.coneplayer.MainActivity
import app.quickadapter.QuickItem

/**
 * kind 0 reads every FavAlbum row, and 1 toggles a QuickItem's selection. Any other kind only
 * reads MainActivity.splashDone and returns Unit.
 */
class FavAlbumQueryLambda(
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns a List<FavAlbum> for kind 0 and Unit otherwise, so callers cast the result
     * themselves.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val _connection = p1 as SQLiteConnection
                val _sql = "SELECT * FROM FavAlbum"
                val _stmt = _connection.prepare(_sql)
                try {
                    // Column indexes are looked up by name once, before the loop. A missing column
                    // throws here instead of reading from a wrong index.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfAlbum = getColumnIndexOrThrow(_stmt, "album")
                    val _columnIndexOfAlbumArtist = getColumnIndexOrThrow(_stmt, "album_artist")
                    val _columnIndexOfFavTime = getColumnIndexOrThrow(_stmt, "fav_time")
                    val _result = mutableListOf<FavAlbum>()
                    // Builds one FavAlbum per row. No rows gives an empty list.
                    while (_stmt.step()) {
                        val _item: FavAlbum
                        val _tmpId: Int
                        // The id is read as a Long and narrowed with toInt to fit FavAlbum's Int
                        // id.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpAlbum: String
                        _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                        val _tmpAlbumArtist: String
                        _tmpAlbumArtist = _stmt.getText(_columnIndexOfAlbumArtist)
                        val _tmpFavTime: Long
                        _tmpFavTime = _stmt.getLong(_columnIndexOfFavTime)
                        _item = FavAlbum(_tmpId,_tmpAlbum,_tmpAlbumArtist,_tmpFavTime)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing in finally releases the statement even when a lookup or read throws.
                    _stmt.close()
                }
            }

            1 -> {
                val item = p1 as QuickItem
                // newIsSelected is the opposite of the current flag, so the comparison holds for a
                // stable flag. Each call flips isSelected and sets isDirty; isDirty is never
                // cleared here.
                val newIsSelected = !item.isSelected
                if (item.isSelected != newIsSelected) {
                    item.isSelected = newIsSelected
                    item.isDirty = true
                }
                return Unit
            }

            else -> {
                // The cast throws if the argument is neither an Int nor null.
                val it = p1 as Int?
                val splashDone = MainActivity.splashDone
                return Unit
            }
        }
    }
}
