/*
 * Puts a new drawable into the fragment's background image, cross-fading from the cover drawable
 * stored on the fragment when one exists, and then stores the new drawable for the next call.
 */
package app.landscape

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

internal class DrawableCrossfader(private val fragment: LandscapePlaybackFragment) : Function1<Drawable?, Unit> {
    override fun invoke(drawable: Drawable?) {
        // On the first call there is nothing to fade from, so the drawable is set directly.
        if (fragment.coverDrawable == null) {
            fragment.binding.backgroundImage.setImageDrawable(drawable)
        } else {
            val transitionDrawable = TransitionDrawable(arrayOf(fragment.coverDrawable, drawable))
            fragment.binding.backgroundImage.setImageDrawable(transitionDrawable)
            // Fades layer 0 (the old cover) out and layer 1 (the new drawable) in over 600 ms.
            transitionDrawable.startTransition(600)
        }
        fragment.coverDrawable = drawable
    }
}
