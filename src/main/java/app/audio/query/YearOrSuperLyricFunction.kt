/*
 * By kind: 0 tests an AudioInfoEntity name for YEAR, 1 empties the artists table, 2 reads a
 * GlobalSettingsStore's superLyric, and others test a Char for whitespace.
 */
package app.audio.query

import androidx.sqlite.SQLiteConnection
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class YearOrSuperLyricFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> input.let { it as AudioInfoEntity }.let { it.name == "YEAR" }
        1 -> input.let { it as SQLiteConnection }.let { db ->
            val s = db.prepare("DELETE FROM artists")
            try {
                s.step()
            } finally {
                // Closed even when step throws, so the statement is released on failure too.
                s.close()
            }
            // Yields Unit rather than step's Boolean result.
            Unit
        }
        2 -> input.let { it as GlobalSettingsStore }.superLyric
        else -> input.let { it as Char }.let { it.isWhitespace() }
    }
}
