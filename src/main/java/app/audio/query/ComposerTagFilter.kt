/*
 * Chooses by kind: 0 tests a tag entry's name for "TCOM", 1 lists each distinct non-empty genre in
 * the Audio table in ascending order as a List<String>, and any other kind returns the videoCover
 * setting.
 */
package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class ComposerTagFilter(val kind: Int) : (Any?) -> Any? {
    override fun invoke(legacyTags: Any?): Any? = when (kind) {
        0 -> (legacyTags as AudioInfoEntity).name == "TCOM"
        1 -> (legacyTags as androidx.sqlite.SQLiteConnection).let cueGenreFilter@{ c ->
            val sql = "SELECT DISTINCT genre FROM Audio WHERE genre != '' ORDER BY genre ASC"

            c.prepare(sql).use { st ->
                return@cueGenreFilter buildList<String> {
                    while (st.step()) {
                        add(st.getText(0))
                    }
                }
            }
        }
        else -> (legacyTags as GlobalSettingsStore).videoCover
    }
}
