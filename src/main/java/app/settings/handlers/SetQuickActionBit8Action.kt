/*
 * Sets or clears bit 8 of quickActionFlags and leaves the other bits alone. For example, flags 32
 * become 40 when enabled, and 40 becomes 32 when disabled.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetQuickActionBit8Action(private val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags =
            (if (enabled) settings.quickActionFlags or 8 else settings.quickActionFlags and 8.inv())
    }
}
