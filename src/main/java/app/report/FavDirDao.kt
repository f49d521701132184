/*
 * Stores FavDir rows; replaceFavDir deletes any row with the same dir and inserts the new one
 * inside one transaction, so a failing insert also undoes the delete.
 */
package app.report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import ink.trantor.android.base.kv.FavDir

@Dao
interface FavDirDao {
    @Insert
    fun insertFavDir(dir: FavDir)

    @Query("DELETE FROM FavDir WHERE dir = :dir")
    fun deleteFavDir(dir: String)

    @Query("SELECT * FROM FavDir")
    fun getAll(): List<FavDir>

    @Transaction
    fun replaceFavDir(dir: FavDir) {
        deleteFavDir(dir.dir)
        insertFavDir(dir)
    }

}
