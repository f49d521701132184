/*
 * Casts the argument to a nullable String pair and stores it in sortModeState.
 */
package app.main

import ink.trantor.coneplayer.page.MainFragment

class SortModeSetter(private val mainFragment: MainFragment) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        val pair = it as Pair<String, String>?
        mainFragment.mediaViewModel.sortModeState.value = pair!!
    }
}
