package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Sets or clears bit 0x100 in the quick action flags and keeps every other bit; for example, 0x105
 * disabled becomes 0x005.
 */
class QuickActionFlag256Setter(val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags = if (enabled) {
            settings.quickActionFlags or 0x0100
        } else {
            settings.quickActionFlags and 0x0100.inv()
        }
    }
}
