/*
 * Sets or clears bit 32 of quickActionFlags and leaves the other bits alone. For example, flags 8
 * become 40 when enabled, and 40 becomes 8 when disabled.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetQuickActionBit32Action(private val enabled: Boolean) :
    Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags =
            (if (enabled) settings.quickActionFlags or 32 else settings.quickActionFlags and 32.inv())
    }
}
