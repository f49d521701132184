/*
 * Sets or clears bit 1 of quickActionFlags and keeps the other bits: flags 6 enabled become 7, and
 * flags 7 disabled become 6.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetQuickActionFlagsAction(val enabled: Boolean) : Function1<GlobalSettingsStore, Unit> {
    override fun invoke(store: GlobalSettingsStore) {
        val current = store.quickActionFlags
        val new = if (enabled) current or 1 else current and 1.inv()

        store.quickActionFlags = new
    }
}
