/*
 * Recolours an image view's current drawable with a PorterDuff colour filter, and restarts its
 * animated drawable.
 */
package app.image

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedVectorDrawable
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

fun AppCompatImageView.tintSrcOut(@ColorInt color: Int) {
    // Mutating first keeps the filter off other views that share this drawable's state.
    val d = drawable.mutate()
    // SRC_OUT paints the colour only where the drawable is transparent; SRC_IN, below, paints it
    // only where it is opaque.
    d.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OUT)
    setImageDrawable(d)
}

fun AppCompatImageView.tintSrcIn(@ColorInt color: Int) {
    val d = drawable.mutate()
    d.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    setImageDrawable(d)
}

fun AppCompatImageView.restartAnimation() {
    when (val drawable = drawable) {
        is AnimatedVectorDrawableCompat -> {
            drawable.stop()
            drawable.start()
        }
        is AnimatedVectorDrawable -> {
            drawable.stop()
            drawable.start()
        }
        is Animatable -> drawable.start()
    }
}
