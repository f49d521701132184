/*
 * Writes the captured spacing value into the lyricIntraLineSpacing setting of the given
 * GlobalSettingsStore.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class LyricLineSpacingSetter(
    val spacing: Float
) : Function1<GlobalSettingsStore, kotlin.Unit> {
    override fun invoke(p1: GlobalSettingsStore) {
        p1.lyricIntraLineSpacing = spacing
    }
}
