package animation2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * A rounded rectangle over the whole view with the same radius at every corner.
 */
class UniformRoundOutlineProvider(
    private val radius: Float
) : ViewOutlineProvider() {
    override fun getOutline(
        view: View,
        outline: Outline
    ) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
