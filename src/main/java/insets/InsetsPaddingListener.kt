/*
 * Applies the system insets of a view's window as that view's padding.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // type mask: status bars, navigation bars, caption bar, system overlays
        val insets = windowInsets.getInsets(519)

        // Replaces any existing padding instead of adding to it.
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }
}
