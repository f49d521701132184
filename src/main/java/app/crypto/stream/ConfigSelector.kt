/*
 * Mode 0 yields Unit; any other mode reads transliteratorMode from a GlobalSettingsStore input.
 */
package app.crypto.stream

import ink.trantor.coneplayer.store.GlobalSettingsStore

class ConfigSelector(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> Unit

            else -> (input as GlobalSettingsStore).transliteratorMode
        }
    }
}
