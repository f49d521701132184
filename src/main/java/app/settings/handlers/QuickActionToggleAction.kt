package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** Shows or hides the artists quick action (bit 4 of quickActionFlags), leaving the other bits. */
class QuickActionToggleAction(private val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags =
            if (enabled) settings.quickActionFlags or GlobalSettingsStore.QUICK_ACTION_FLAG_SHOW_ARTIST
            else settings.quickActionFlags and GlobalSettingsStore.QUICK_ACTION_FLAG_SHOW_ARTIST.inv()
    }
}
