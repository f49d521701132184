/*
 * Puts loaded image results into an ImageView and runs animated drawables only while the observed
 * lifecycle is started. onSuccess and onError both go through setDrawable, which decodes, swaps in
 * and then syncs the drawable with the started flag that onStart and onStop toggle.
 */
package image.target

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import flow.CachedResource
import flow.ImageSourceDecoder

data class ImageViewTarget(val view: ImageView) : DefaultLifecycleObserver {

    /**
     * Stays false until onStart, so a drawable set before the lifecycle starts stays stopped.
     */
    private var started = false

    // Keeps the current drawable's animation in step with the lifecycle state.
    fun updateAnimation() {
        val animatable = view.drawable as? Animatable ?: return
        if (started) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    fun setDrawable(result: CachedResource?) {

        val view = view
        // A null result leaves the drawable null, which clears the image.
        val drawable = result?.let { ImageSourceDecoder.toDrawable(it, view.resources) }

        // Stop the outgoing drawable before it is replaced.
        (view.drawable as? Animatable)?.stop()
        view.setImageDrawable(drawable)


        updateAnimation()
    }

    fun onSuccess(success: CachedResource?) {
        setDrawable(success)
    }

    fun onError(error: CachedResource?) {
        setDrawable(error)
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }
}
