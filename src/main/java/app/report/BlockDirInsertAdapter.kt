/*
 * Binds a BlockDir's id, directory and block time into a Room insert statement.
 * EntityInsertAdapter uses createQuery for the SQL and calls bind for each entity it inserts.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.base.kv.BlockDir

class BlockDirInsertAdapter : EntityInsertAdapter<BlockDir>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `BlockDir` (`id`,`dir`,`block_time`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BlockDir) {
    val _tmpId: Long = entity.id.toLong()
    // An id of 0 becomes NULL through nullif in the query, so SQLite assigns a fresh rowid.
    statement.bindLong(1, _tmpId)
    val _tmpDir: String = entity.dir
    statement.bindText(2, _tmpDir)
    val _tmpBlockTime: Long = entity.blockTime
    statement.bindLong(3, _tmpBlockTime)
  }
}
