package client.negotiation

import ink.trantor.coneplayer.store.GlobalSettingsStore

// Several small lambdas share this class; caseId selects which one runs.
class SettingsMapper(private val caseId: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (caseId) {
            // Any caseId other than 0 reads lyricHitLineVerticalOffset (case 0, a ktor converter
            // name, is the library's own). A wrong input type makes the cast throw.
            else -> (input as GlobalSettingsStore).lyricHitLineVerticalOffset
        }
    }
}
