/*
 * Hides the soft keyboard of the fragment's host activity when invoked.
 */
package app.main

import app.image.hideKeyboard

class ActivityLaunchAction(private val f: MainFragment2) : Function0<Unit> {
    override fun invoke() {
        val activity = f.requireActivity()
        activity.hideKeyboard()
    }
}
