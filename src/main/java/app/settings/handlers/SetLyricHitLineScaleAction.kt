/*
 * A settings store update that copies the captured float into lyricHitLineScale unchanged, with no
 * clamping or rounding.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetLyricHitLineScaleAction(private val scale: Float) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.lyricHitLineScale = this.scale
    }
}
