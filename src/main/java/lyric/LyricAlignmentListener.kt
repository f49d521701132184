/*
 * Callback that switches lyric text between centered and normal alignment by copying the view's
 * current render config with only textAlignment changed.
 */
package lyric

import android.text.Layout

class LyricAlignmentListener(private val activity: LyricFragment) : Function1<Boolean, Unit> {
    override fun invoke(isCenterAlign: Boolean) {
        val textAlignment = if (isCenterAlign) {
            Layout.Alignment.ALIGN_CENTER
        } else {
            Layout.Alignment.ALIGN_NORMAL
        }
        activity.binding.lyricView.applyConfig(
            config = activity.binding.lyricView.lyricRenderConfig.copy(textAlignment = textAlignment),
        )
    }
}
