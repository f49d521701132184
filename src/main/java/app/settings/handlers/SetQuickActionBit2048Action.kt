/*
 * Sets or clears bit 2048 of quickActionFlags and leaves the other bits alone. For example, flags
 * 1 become 2049 when enabled, and 2049 becomes 1 when disabled.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetQuickActionBit2048Action(private val enabled: Boolean) :
    Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags =
            (if (enabled) settings.quickActionFlags or 2048 else settings.quickActionFlags and 2048.inv())
    }
}
