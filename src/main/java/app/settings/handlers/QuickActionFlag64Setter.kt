package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Sets or clears bit 0x40 in the quick action flags and keeps every other bit; for example, 0x01
 * enabled becomes 0x41.
 */
class QuickActionFlag64Setter(val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags = if (enabled) {
            settings.quickActionFlags or 0x40
        } else {
            settings.quickActionFlags and 0x40.inv()
        }
    }
}
