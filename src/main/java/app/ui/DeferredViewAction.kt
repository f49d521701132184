/*
 * Runnable that performs one deferred view action chosen by `action`. Action 0 starts a ripple at
 * the center of a RippleView. Any other value focuses the view and asks the input method to show
 * the keyboard.
 */
package app.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import ink.trantor.android.base.ui.RippleView

internal class DeferredViewAction(
    val view: View,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val rippleView = view as RippleView
                rippleView.startRipple(
                    x = rippleView.width / 2f,
                    y = rippleView.height / 2f,
                )
            }
            else ->
                if (view.isAttachedToWindow) {
                    view.requestFocus()
                    val imm = view.context.getSystemService("input_method") as InputMethodManager
                    imm.showSoftInput(view, 1)
                }
        }
    }
}
