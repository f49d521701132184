package app.report

import androidx.sqlite.SQLiteConnection
import app.image.ClickBuilder
import app.player.ui2.DefaultLyricsSupplier
import app.player.ui2.PlayerScreen
import app.prefs.PreferenceKeys

/**
 * Deleting a dir that has no row changes nothing. A single step runs the DELETE, since it returns
 * no rows.
 */
internal fun deleteByDirQuery(dir: String): (SQLiteConnection) -> Unit = { _connection ->
    val sql = "DELETE FROM BlockDir WHERE dir = ?"
    val stmt = _connection.prepare(sql)
    try {
        stmt.bindText(1, dir)
        stmt.step()
    } finally {
        stmt.close()
    }
}

/**
 * Returns true when key is absent from keys().
 */
internal val PreferenceKeys.containLambda: (String) -> Boolean get() = { key -> !keys().contains(key) }

internal val PlayerScreen.defLyricSupply: ClickBuilder.() -> Unit get() = {
    preBlock = DefaultLyricsSupplier()
    clickBlock = PlayCountLambda(this@defLyricSupply, 2)
}
