/*
 * Casts the untyped argument to a String pair and stores a new Pair with the same values in
 * sortState.
 */
package app.main

import ink.trantor.coneplayer.page.MainFragment

class SortColumnSetter(private val mainFragment: MainFragment) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        val (first, second) = it as Pair<String, String>
        mainFragment.mediaViewModel.sortState.value = Pair(first, second)
    }
}
