/*
 * Writes any received pair, with no type check, into the media view model's sortOrder.
 */
package app.main

import ink.trantor.coneplayer.page.MainFragment

class SortPairSetter(private val fragment: MainFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        fragment.mediaViewModel.sortOrder.value = pair
    }
}
