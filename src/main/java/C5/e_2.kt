package C5

import ink.trantor.coneplayer.store.GlobalSettingsStore

// Several small lambdas share this class; caseId selects which one runs.
class e_2(private val caseId: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (caseId) {
            // Any caseId other than 0 reads lyricHitLineVerticalOffset. A wrong input type makes
            // the cast throw.
            0 -> (input as b_2.a_2).converter.toString()
            else -> (input as GlobalSettingsStore).lyricHitLineVerticalOffset
        }
    }
}
