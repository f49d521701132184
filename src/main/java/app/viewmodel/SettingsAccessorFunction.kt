package app.viewmodel

import ink.trantor.coneplayer.store.GlobalSettingsStore

internal class SettingsAccessorFunction(
    private val _tabId: Int,
) : (Any?) -> Any? {
    /**
     * Tab 0 reads hideNavigationBar. Any other id configures the builder and returns Unit. A wrong
     * argument type throws ClassCastException.
     */
    override fun invoke(p0: Any?): Any? =
        when (_tabId) {
            0 -> (p0 as GlobalSettingsStore).hideNavigationBar
            else -> {
                // Json builder configuration
                val builder = p0 as P6.g_2
                builder.e = true
                builder.c = true
                builder.d = true
                builder.b = false
                builder.a = false
                Unit
            }
        }
}
