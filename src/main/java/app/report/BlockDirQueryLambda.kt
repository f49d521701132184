/*
 * Reads every BlockDir row into a list, looking up the column indexes by name once before stepping
 * through the rows.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import ink.trantor.android.base.kv.BlockDir

internal val getAll: (SQLiteConnection) -> List<BlockDir> = { _connection ->
    val sql = "SELECT * FROM BlockDir"
    val _stmt = _connection.prepare(sql)
    try {
        // Each lookup throws if the result set lacks the id, dir or block_time column.
        val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfDir = getColumnIndexOrThrow(_stmt, "dir")
        val _cursorIndexOfBlockTime =
            getColumnIndexOrThrow(_stmt, "block_time")
        val _result = mutableListOf<BlockDir>()
        while (_stmt.step()) {
            val _item: BlockDir
            val _tmpId: Int
            // The id is read as a 64-bit value and narrowed to Int, so stored values outside Int
            // range wrap.
            _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
            val _tmpDir: String
            _tmpDir = _stmt.getText(_cursorIndexOfDir)
            val _tmpBlockTime: Long
            _tmpBlockTime = _stmt.getLong(_cursorIndexOfBlockTime)
            _item = BlockDir(_tmpId,_tmpDir,_tmpBlockTime)
            _result.add(_item)
        }
        _result
    } finally {
        _stmt.close()
    }
}

/**
 * Each access returns a new lambda that ignores its Boolean argument.
 */
internal val defQity: (Boolean) -> Unit get() = { }
