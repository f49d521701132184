/*
 * Serves two roles by casting owner: get reports a Player's current position, and c recomputes a
 * PlayerFragment's guide fractions when the aspect ratio changes and returns the insets untouched.
 * An owner of the wrong type makes that method throw ClassCastException.
 */
package app.playback.ui

import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import app.window.metrics.b_2
import app.window.metrics.c_2
import ink.trantor.coneplayer.MyApplication
import l0.X_2
import l0.q_2

class InsetsPositionSupplier(private val owner: Any) : q_2, SimpleBasePlayer.PositionSupplier {
    override fun get(): Long = (owner as Player).currentPosition

    override fun c(view: View, insets: X_2): X_2 {
        val playerFragment = owner as PlayerFragment

        val calculator = b_2.a()
        val metrics = (calculator as c_2).a(MyApplication.GlobalPrefs.getInstance())
        // The ratio is width over height in float. For example, 1080 by 2400 gives 0.45 and is
        // handled, while 2400 by 1080 gives about 2.22 and is skipped. A zero height yields NaN or
        // infinity, and both fail the < 1f test.
        val newPercent = metrics.a().width().toFloat() / metrics.a().height()
        // Only react to a changed portrait aspect ratio
        if (newPercent != playerFragment.lastPercent && newPercent < 1f) {
            playerFragment.lastPercent = newPercent
            playerFragment.miniGuidePercent = playerFragment.getCardScaleFactor()
            playerFragment.immersiveGuidePercent = playerFragment.getCardScaleFactor()

            val currentEnd = playerFragment.playerViewModel.immersiveEnabled.value == true
            if (currentEnd) {
                playerFragment.normalGuidePercent = 0f
            }

            // Re-post the current value so observers lay out again with the new ratio
            playerFragment.albumViewModel.layoutFraction.value?.let { percent ->
                playerFragment.albumViewModel.layoutFraction.value = percent
            }
        }

        return insets
    }
}
