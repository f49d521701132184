/*
 * Clips a view to a rounded rectangle inset from the left, right and bottom edges but flush with
 * the top, e.g. a 100x50 view with insets 8, 8, 4 gets the rect (8, 0, 92, 46).
 */
package animation2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundRectOutlineProvider(
    private val leftInset: Int,
    private val rightInset: Int,
    private val bottomInset: Int,
    private val radius: Float
) : ViewOutlineProvider() {
    override fun getOutline(
        view: View,
        outline: Outline
    ) {
        outline.setRoundRect(leftInset, 0, view.width - rightInset, view.height - bottomInset, radius)
    }
}
