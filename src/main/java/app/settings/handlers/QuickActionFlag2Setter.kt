package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Sets or clears bit 0x02 in the quick action flags and keeps every other bit; for example, 0x05
 * enabled becomes 0x07.
 */
class QuickActionFlag2Setter(val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags = if (enabled) {
            settings.quickActionFlags or 0x02
        } else {
            settings.quickActionFlags and 0x02.inv()
        }
    }
}
