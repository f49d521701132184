/*
 * Inserts one IntKV row through the DAO's intKvAdapter on the connection the block is invoked
 * with.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class KvInsertBlock(val dao: KvDaoImpl, val entity: IntKV) : Function1<SQLiteConnection, Unit> {
  public override operator fun invoke(it: SQLiteConnection): Unit {
    dao.intKvAdapter.insert(it, entity)
  }
}
