/*
 * Room DAO for BlockDir rows; replaceDir deletes every row with the same dir and then inserts the
 * given one inside a single transaction.
 */
package app.report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import ink.trantor.android.base.kv.BlockDir

@Dao
interface BlockDirDao {
    @Query("SELECT * FROM BlockDir")
    fun getAll(): List<BlockDir>

    @Insert
    fun insertDir(dir: BlockDir)

    @Query("DELETE FROM BlockDir WHERE dir = :dir")
    fun deleteByDir(dir: String)

    @Transaction
    fun replaceDir(blockDir: BlockDir) {
        deleteByDir(blockDir.dir)
        insertDir(blockDir)
    }
}
