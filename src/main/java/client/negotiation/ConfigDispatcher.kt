package client.negotiation

import ink.trantor.coneplayer.store.GlobalSettingsStore

// Several small lambdas share this class; caseId selects which one runs.
class ConfigDispatcher(private val caseId: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (caseId) {
            // Any caseId other than 0 or 1 reads the API key. Cases 0 and 1 (ktor's content
            // negotiation hooks) are the library's own and stay with it.
            else -> return (input as GlobalSettingsStore).deepseekAPIKey
        }
    }
}
