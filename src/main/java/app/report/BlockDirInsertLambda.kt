/*
 * Turns one BlockDir insert, done through the DAO implementation's insert adapter, into a
 * connection callback.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import ink.trantor.android.base.kv.BlockDir

internal fun BlockDirDaoImpl.insertDirQuery(dir: BlockDir): (SQLiteConnection) -> Unit = { _connection ->
    insertAdapter.insert(_connection, dir)
}
