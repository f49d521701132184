/*
 * Maps each row of skip_configs to a SkipConfig, in the order SQLite steps through them.
 */
package app.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.report.SkipConfig

/**
 * Reads every skip config row.
 */
class SkipConfigQueryLambda(private val kind: Int) : Function1<SQLiteConnection, List<SkipConfig>> {
    override fun invoke(_connection: SQLiteConnection): List<SkipConfig> {
        // use closes the statement even when reading a row throws.
        _connection.prepare("SELECT * FROM skip_configs").use { _stmt ->
            val _columnIndexOfTargetKey: Int = getColumnIndexOrThrow(_stmt, "targetKey")
            val _columnIndexOfMatchType: Int = getColumnIndexOrThrow(_stmt, "matchType")
            val _columnIndexOfSkipIntro: Int = getColumnIndexOrThrow(_stmt, "skipIntro")
            val _columnIndexOfSkipOutro: Int = getColumnIndexOrThrow(_stmt, "skipOutro")
            val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
            val _result: MutableList<SkipConfig> = mutableListOf()
            // step returns false after the last row, so an empty table yields an empty list.
            while (_stmt.step()) {
                // matchType is read as a Long and narrowed to Int.
                _result.add(SkipConfig(_stmt.getText(_columnIndexOfTargetKey),
                    _stmt.getLong(_columnIndexOfMatchType).toInt(), _stmt.getLong(_columnIndexOfSkipIntro),
                    _stmt.getLong(_columnIndexOfSkipOutro), _stmt.getLong(_columnIndexOfUpdatedAt)))
            }
            return _result
        }
    }
}
