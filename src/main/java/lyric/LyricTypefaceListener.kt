/*
 * Callback that rebuilds the lyric typeface from the app font, or the system default when none is
 * set, at a requested weight.
 */
package lyric

import android.graphics.Typeface
import android.os.Build
import app.lyrics.render.TypefaceUtils
import ui.font.FontApplier

class LyricTypefaceListener(private val activity: LyricFragment) : Function1<Float, Unit> {
    override fun invoke(weight: Float) {
        val baseTypeface = FontApplier.appTypeface ?: Typeface.DEFAULT
        // The input is scaled by 10 and truncated, so 40 becomes weight 400 and 70.9 becomes 709.
        val weightInt = (weight * 10).toInt()
        val customTypeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypefaceUtils.withWeight(baseTypeface, weightInt)
        } else {
            // Below Android P the weight is reduced to normal or bold, split at 500.
            if (weightInt < 500) {
                Typeface.create(baseTypeface, Typeface.NORMAL)
            } else {
                Typeface.create(baseTypeface, Typeface.BOLD)
            }
        }
        activity.binding.lyricView.setTypeface(customTypeface)
    }
}
