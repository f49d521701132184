/*
 * Writes the stiffness as a Long, truncated toward zero: 1500.9f stores 1500, and NaN stores 0.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetPlaybackSpringStiffnessAction(val stiffness: Float) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.playbackPageSpringStiffness = stiffness.toLong()
    }
}
