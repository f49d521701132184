/*
 * Chooses its job by tab id: 0 reads hideNavigationBar from a GlobalSettingsStore, and any other
 * id configures a kotlinx JsonBuilder and returns Unit.
 */
package app.viewmodel

import ink.trantor.coneplayer.store.GlobalSettingsStore
import kotlinx.serialization.json.JsonBuilder

internal class SettingsAccessorFunction(
    private val _tabId: Int,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? =
        when (_tabId) {
            0 -> (p0 as GlobalSettingsStore).hideNavigationBar
            else -> {
                // Json builder configuration
                val builder = p0 as JsonBuilder
                builder.coerceInputValues = true
                builder.ignoreUnknownKeys = true
                builder.isLenient = true
                // Null properties are left out when encoding, and missing nullable fields decode
                // as null.
                builder.explicitNulls = false
                builder.encodeDefaults = false
                Unit
            }
        }
}
