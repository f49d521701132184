/*
 * Adapts one object to two callbacks, an end icon change listener and a window insets listener.
 * targetFunction is cast to the type the invoked callback needs, so an instance works in only one
 * role, and the other callback's cast throws ClassCastException.
 */
package animation2

import android.view.View
import com.google.android.material.internal.CheckableImageButton
import l0.OnApplyWindowInsetsListener
import l0.WindowInsetsCompat
import m2.EndIconHost
import m2.EndIconUtils
import app.poster.ContentInsetsCallback

/**
 * Wraps a function to be used as an EndIconChangeListener or
 * OnApplyWindowInsetsListener
 */
class WrappedCallback(val targetFunction: Any) :
    OnApplyWindowInsetsListener,
    CheckableImageButton.OnEndIconChangeListener {

    override fun onEndIconChanged() {
        val textInputEndIconView = (targetFunction as EndIconHost).endIconView
        // Re-applies the icon view's own content description after each icon change.
        EndIconUtils.applyContentDescription(
            textInputEndIconView,
            textInputEndIconView.contentDescription
        )
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val targetFn = targetFunction as ContentInsetsCallback
        // Passes the status bar top inset and the navigation bar bottom inset, then returns the
        // insets unconsumed.
        targetFn.invoke(
            insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
        return insets
    }
}
