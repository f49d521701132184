/*
 * Serves two roles over one untyped target. As an insets listener it treats the target as a
 * SnapView, and as an OkHttp EventListener.Factory it returns the target itself.
 */
package app.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ink.trantor.android.base.ui.SnapView
import okhttp3.Call
import okhttp3.EventListener

internal class SnapInsetsListener(
    val target: Any,
) : OnApplyWindowInsetsListener,
    EventListener.Factory {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val snapView = target as SnapView
        if (snapView.snapState == 1) snapView.updateSnapPosition()
        // Insets are returned unchanged, so this listener does not consume them.
        return insets
    }

    /**
     * Every call receives the same listener instance.
     */
    override fun create(call: Call): EventListener = target as EventListener
}
