/*
 * Single-argument callback whose kind, fixed at construction, chooses how target and p1 are cast
 * and used. Target and kind must match, or the casts throw ClassCastException. Each branch updates
 * one view or channel from the value and returns Unit.
 */
package app.player.ui

import app.player.ui2.AudioPlaybackFragment
import app.visualizer.VisualizerFragment
import io.ktor.utils.io.ByteChannel

class ControlBinding(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val target = target as BlurBackgroundFragment
            val value = p1 as Int?
            if (value == 2) {
                target.binding?.secondaryIndicator?.show()
                target.binding?.primaryIndicator?.hide()
            } else {
                target.binding?.secondaryIndicator?.hide()
                target.binding?.primaryIndicator?.show()
            }
            Unit
        }

        1 -> {
            val target = target as VisualizerFragment
            val intensity = p1 as Float
            target.binding?.visualizer?.setBlur(intensity)
            Unit
        }

        3 -> {
            val target = target as ByteChannel
            val cause = p1 as Throwable?
            if (cause != null) {
                target.cancel(cause)
            }
            Unit
        }

        else -> {
            // Every kind other than 0, 1 and 3, including 2, lands here.
            val target = target as AudioPlaybackFragment
            // The page's play/pause check box (its "favoriteCheckBox") follows the playing state.
            val isPlaying = p1 as Boolean
            target.binding?.favoriteCheckBox?.isChecked = isPlaying
            Unit
        }
    }
}
