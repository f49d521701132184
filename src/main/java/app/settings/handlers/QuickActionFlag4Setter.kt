package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Sets or clears bit 0x04 in the quick action flags and keeps every other bit; for example, 0x03
 * enabled becomes 0x07.
 */
class QuickActionFlag4Setter(val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags = if (enabled) {
            settings.quickActionFlags or 0x04
        } else {
            settings.quickActionFlags and 0x04.inv()
        }
    }
}
