/*
 * Chooses by kind: 0 tests a tag entry's name for "TLAN", 1 reads every Audio row's id, path,
 * modification time and audio type into AudioMinimalInfo objects, and any other kind returns
 * miniPlayBlur.
 */
package app.audio.query

import app.audio.query2.AudioMinimalInfo
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class AudioFileListQuery(val kind: Int) : (Any?) -> Any? {
    override fun invoke(legacyTags: Any?): Any? = when (kind) {
        0 -> (legacyTags as AudioInfoEntity).name == "TLAN"
        1 -> (legacyTags as androidx.sqlite.SQLiteConnection).let c@{ c ->
            val sql = """
            SELECT id, data, date_modify,audio_type FROM Audio
            """.trimIndent()
            c.prepare(sql).use { st ->
                return@c buildList<AudioMinimalInfo> {
                while (st.step()) {
                // Columns are read by position, so indices 0 to 3 must match the SELECT order; the
                // constructor below takes the values in a different order: data, audioType, id,
                // dateModify.
                val id = st.getLong(0)
                val data = st.getText(1)
                val dateModify = st.getLong(2)
                val audioType=st.getText(3)
                add(
                AudioMinimalInfo(
                data, audioType, id, dateModify
                )
                )
                }
                }
            }
        }

        else -> (legacyTags as GlobalSettingsStore).miniPlayBlur
    }
}
