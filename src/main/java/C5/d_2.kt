package C5

import B5.p_2
import B5.s_2
import ink.trantor.coneplayer.store.GlobalSettingsStore

// Several small lambdas share this class; caseId selects which one runs.
class d_2(private val caseId: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (caseId) {
            0 -> {
                // Case 0 needs a B5.c_2 input whose b is a b_2, or the cast throws.
                val plugin = input as B5.c_2
                val config = plugin.b as b_2
                val registrations = config.registrations
                val registeredTypes = config.registeredTypes
                // Handlers go on p_2.a, then s_2.a, both given the same registrations and type
                // set.
                plugin.a(p_2.a, `f_2$b`(plugin, registrations, registeredTypes, null))
                plugin.a(s_2.a, `f_2$c`(plugin, registrations, registeredTypes, null))
                return Unit
            }
            // Any caseId other than 0 or 1 reads the API key.
            1 -> return androidx.navigation.fragment.a_2.a_3()
            else -> return (input as GlobalSettingsStore).deepseekAPIKey
        }
    }
}
