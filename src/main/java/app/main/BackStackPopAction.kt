package app.main

import ink.trantor.coneplayer.page.MainFragment

/**
 * Run on a back press of the library page when its child back stack is empty: the main page stops
 * handling back and hands the press on to the activity's next handler.
 */
class BackStackPopAction(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.backPressCallback.isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
