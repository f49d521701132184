/*
 * A function object whose behavior is chosen by kind. Kind 0 reads every distinct date in
 * audio_hourly_trend from a Room connection and returns them as strings. Any other kind casts its
 * argument to Float?, reads MainActivity.splashDone and returns Unit.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import ink.trantor.coneplayer.MainActivity

class DistinctDateLambda(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Returns a List<String> for kind 0 and Unit otherwise, so callers cast the result themselves.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val _connection = p1 as SQLiteConnection
                val _sql = "SELECT DISTINCT date FROM audio_hourly_trend"
                val _stmt = _connection.prepare(_sql)
                try {
                    val _result = mutableListOf<String>()
                    // Each step yields one row, so an empty table gives an empty list.
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                // The cast throws if the argument is neither a Float nor null.
                val it = p1 as Float?
                val splashDone = MainActivity.splashDone
                return Unit
            }
        }
    }
}
