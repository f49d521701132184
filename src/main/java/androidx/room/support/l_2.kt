package androidx.room.support

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * An app settings updater that R8 moved into this package (the settings screen's replay-gain
 * switch constructs it with kind 1): writes the switch state to the store's replayGain.
 */
class l_2(private val enabled: Boolean, private val kind: Int) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.replayGain = enabled
    }
}
