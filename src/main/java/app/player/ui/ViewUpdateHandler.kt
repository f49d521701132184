/*
 * Callback whose kind picks one of four actions: tinting a BlurBackgroundFragment's texts, icon
 * and indicators with a theme color, running a stored no-argument function and returning its
 * result, cancelling a ByteChannel with a failure cause, or launching a favorite-status check for
 * the current media item.
 */
package app.player.ui

import android.content.res.ColorStateList
import animation2.animateTextColor
import app.image.launchOnIo
import app.player.ui2.AudioPlaybackFragment
import app.player.ui2.CheckFavoriteStatusTask
import io.ktor.utils.io.ByteChannel

class ViewUpdateHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val target = target as BlurBackgroundFragment
            val themeColor = p1 as Int
            target.binding.let { binding ->
                binding?.titleText?.let { animateTextColor(it, themeColor) }
                binding?.subtitleText?.let { animateTextColor(it, themeColor) }
                binding?.coverIcon?.imageTintList = ColorStateList.valueOf(themeColor)
                binding?.primaryIndicator?.setIndicatorColor(themeColor)
                binding?.secondaryIndicator?.setIndicatorColor(themeColor)
            }
            Unit
        }

        2 -> {
            val block = target as () -> Any?
            block()
        }

        3 -> {
            val target = target as ByteChannel
            val cause = p1 as Throwable?
            if (cause != null && !target.isClosedForWrite) {
                target.cancel(cause)
            }
            Unit
        }

        else -> {
            val target = target as AudioPlaybackFragment
            // Nothing is launched when no current media item is set.
            target.playbackViewModel.currentMediaItem.value?.let { mediaItem ->
                target.launchOnIo(CheckFavoriteStatusTask(target, mediaItem, null))
            }
            Unit
        }
    }
}
