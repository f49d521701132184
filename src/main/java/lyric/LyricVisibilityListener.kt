/*
 * Callback that shows the lyric view only when the mode is 1; any other value, including null,
 * hides it.
 */
package lyric

import animation2.hide
import animation2.show

class LyricVisibilityListener(private val activity: LyricFragment) : Function1<Int?, Unit> {
    override fun invoke(currentLyricViewMode: Int?) {
        activity.binding.lyricView.run {
            if (currentLyricViewMode == 1) show() else hide()
        }
    }
}
