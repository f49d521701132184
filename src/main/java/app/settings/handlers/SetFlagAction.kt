package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** Shows or hides the random-history quick action (bit 128 of quickActionFlags), leaving the other bits. */
class SetFlagAction(private val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags =
            if (enabled) settings.quickActionFlags or GlobalSettingsStore.QUICK_ACTION_FLAG_SHOW_RANDOM_HISTORY
            else settings.quickActionFlags and GlobalSettingsStore.QUICK_ACTION_FLAG_SHOW_RANDOM_HISTORY.inv()
    }
}
