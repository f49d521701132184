/*
 * Each call runs on the caller's thread until Room finishes; reads take a read-only connection.
 */
package app.report

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import ink.trantor.android.base.kv.BlockDir
import ink.trantor.android.base.room.AppDatabase_Impl

/**
 * BlockDirDao on the AppDatabase. Every call blocks; writes run in a write transaction.
 */
class BlockDirDaoImpl(__db: AppDatabase_Impl) : BlockDirDao {
    private val __db: RoomDatabase = __db

    val insertAdapter: BlockDirInsertAdapter = BlockDirInsertAdapter()

    /**
     * The two flags are read-only true and transaction false.
     */
    override fun getAll(): List<BlockDir> = performBlocking(__db, true, false, getAll)

    override fun insertDir(dir: BlockDir): Unit = performBlocking(__db, false, true, insertDirQuery(dir))

    override fun deleteByDir(dir: String): Unit = performBlocking(__db, false, true, deleteByDirQuery(dir))

    /**
     * Running the interface's default replaceDir inside one write transaction makes all of its
     * database steps commit or roll back together.
     */
    override fun replaceDir(blockDir: BlockDir): Unit =
        performBlocking(__db, false, true) { super.replaceDir(blockDir) }
}
