package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Sets or clears bit 0x1000 in the quick action flags and keeps every other bit; for example,
 * 0x1001 disabled becomes 0x0001.
 */
class QuickActionFlag4096Setter(val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags = if (enabled) {
            settings.quickActionFlags or 0x1000
        } else {
            settings.quickActionFlags and 0x1000.inv()
        }
    }
}
