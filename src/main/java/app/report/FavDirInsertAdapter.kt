/*
 * Binds a FavDir's id, dir and fav_time to the three placeholders of Room's insert statement.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.base.kv.FavDir

class FavDirInsertAdapter : EntityInsertAdapter<FavDir>() {
    override fun createQuery(): String {
        // nullif turns an id of 0 into NULL so the database can assign one; OR ABORT makes a
        // constraint clash fail the insert.
        return "INSERT OR ABORT INTO `FavDir` (`id`,`dir`,`fav_time`) VALUES (nullif(?, 0),?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: FavDir) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.dir)
        statement.bindLong(3, entity.favTime)
    }
}
