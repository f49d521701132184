/*
 * Callback whose kind selects refreshing a BlurBackgroundFragment's blur, handing a non-null
 * Throwable to the io target, or applying p1 as an Int theme color to an AudioPlaybackFragment.
 */
package app.player.ui

import app.player.ui2.AudioPlaybackFragment

class PlayerEventHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Unit.also { (target as BlurBackgroundFragment).updateBlurBackground() }

        1 -> {
            val target = target as io.ktor.utils.io.a_2
            val cause = p1 as Throwable?
            if (cause != null && !target.h()) {
                target.a(cause)
            }
            Unit
        }

        else -> Unit.also { (target as AudioPlaybackFragment).applyThemeColor(p1 as Int) }
    }
}
