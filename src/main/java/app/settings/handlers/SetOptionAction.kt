package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** Shows or hides the yearly audio calendar quick action (bit 2048 of quickActionFlags), leaving the other bits. */
class SetOptionAction(private val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags =
            if (enabled) settings.quickActionFlags or GlobalSettingsStore.QUICK_ACTION_FLAG_SHOW_YEARLY_AUDIO_CALENDAR
            else settings.quickActionFlags and GlobalSettingsStore.QUICK_ACTION_FLAG_SHOW_YEARLY_AUDIO_CALENDAR.inv()
    }
}
