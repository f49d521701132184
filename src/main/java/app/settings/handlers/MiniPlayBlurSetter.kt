/*
 * Writes the captured blur flag into the miniPlayBlur setting of the supplied GlobalSettingsStore.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class MiniPlayBlurSetter(
    val blur: Boolean
) : Function1<GlobalSettingsStore, kotlin.Unit> {
    override fun invoke(p1: GlobalSettingsStore) {
        p1.miniPlayBlur = blur
    }
}
