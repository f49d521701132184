/*
 * Favourite-folder DAO: each method runs a block via Room's performBlocking on the app database
 * and blocks the calling thread until it ends.
 */
package app.report

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import ink.trantor.android.base.kv.FavDir
import ink.trantor.android.base.room.AppDatabase_Impl

/**
 * FavDirDao on the AppDatabase. Every call blocks; writes run in a write transaction.
 */
@Suppress("UNCHECKED_CAST")
class FavDirDao2(__db: AppDatabase_Impl) : FavDirDao {
    private val __db: RoomDatabase = __db

    val insertAdapter: FavDirInsertAdapter = FavDirInsertAdapter()

    override fun insertFavDir(dir: FavDir) {
        performBlocking(__db, false, true, InsertAction(0, this, dir))
    }

    override fun deleteFavDir(dir: String) {
        performBlocking(__db, false, true, ActionDispatcher(dir, 0))
    }

    override fun getAll(): List<FavDir> =
        performBlocking(__db, true, false, MultiQuery(0)) as List<FavDir>

    override fun replaceFavDir(dir: FavDir): Unit =
        performBlocking(__db, false, true) { super.replaceFavDir(dir) }
}
