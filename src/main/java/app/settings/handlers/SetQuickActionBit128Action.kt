/*
 * Sets or clears bit 0x80 of quickActionFlags and leaves the other bits alone. For example, flags
 * 0x05 become 0x85 when enabled and stay 0x05 when disabled.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetQuickActionBit128Action(private val enabled: Boolean) :
    Function1<GlobalSettingsStore, Unit> {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.quickActionFlags =
            (if (enabled) settings.quickActionFlags or 0x80 else settings.quickActionFlags and 0x80.inv())
    }
}
