/*
 * Implements DirectoryDao by wrapping each query in a Function1 object that runs through
 * performSuspending on the shared database. Reads are read-only and run without a transaction;
 * inserts and deletes run in a writable transaction. Insert callbacks read dirAdapter back from
 * this object, which init sets before any call.
 */
package app.audio.query2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

import callbacks.GetAllDirectoriesFunction

import ink.trantor.android.media.mediastore.MediaStoreDatabase_Impl

/**
 * Each call goes through performSuspending; the two flags mean read-only and
 * in-transaction.
 */
public class DirDaoImpl(
  __db: MediaStoreDatabase_Impl
) : DirectoryDao {
  private val __db: RoomDatabase

  public val dirAdapter: EntityInsertAdapter<Dir>

  private val songDeleteAdapter: EntityDeleteOrUpdateAdapter<Dir>

  private val songUpdateAdapter: EntityDeleteOrUpdateAdapter<Dir>

  init {
    this.__db = __db
    this.dirAdapter = DirInsertAdapter()
    this.songDeleteAdapter = DirDeleteAdapter()
    this.songUpdateAdapter = DirUpdateAdapter()
  }

  /**
   * Example: Dir(id = 0, path = "/music", sourceType = 0) binds NULL for id, so SQLite assigns the
   * returned rowid; an existing row with the same path and source type is replaced.
   */
  public override suspend fun insertDirectory(directory: Dir): Long = performSuspending(__db, false, true, DirInsertFunction(this, directory))

  public override suspend fun countDirectories(): Int = performSuspending(__db, true, false, CountDirsFunction())

  public override suspend fun insertDirectories(directories: ArrayList<Dir>): List<Long> = performSuspending(__db, false, true, DirBatchInsertFunction(this, directories))

  public override suspend fun deleteByPathAndSourceType(path: String, sourceType: Int): Int =
        performSuspending(__db, false, true, DeleteDirFunction(path, sourceType))

  public override suspend fun getAllDirectories(): ArrayList<Dir> = performSuspending(__db, true, false, GetAllDirectoriesFunction(1))
}
