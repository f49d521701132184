/*
 * Runs one of three unrelated operations chosen by kind, so each caller must pass the type that
 * kind casts to: AudioInfoEntity for 0, SQLiteConnection for 1, GlobalSettingsStore for any other
 * kind.
 */
package app.audio.query

import androidx.sqlite.SQLiteConnection
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class ArtistCountFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> input.let { it as AudioInfoEntity }.let { it.name == "DESCRIPTION" }
        1 -> input.let { it as SQLiteConnection }.let { db ->
            val stmt = db.prepare("SELECT COUNT(*) FROM artists")
            try {
                if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                // Closed even when step throws.
                stmt.close()
            }
        }
        else -> input.let { it as GlobalSettingsStore }.lyricon
    }
}
