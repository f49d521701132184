package ui.about

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Draws the loaded bitmap into binding.avatarImage. Wrapping it with the fragment's resources
 * applies density scaling.
 */
class ThumbImageTarget(private val mFragment: BannerFragment) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(er: Drawable?) {

    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // binding is null until setupContent runs, so the image is then dropped. It is also
        // dropped if the fragment is detached.
        val context = mFragment.context ?: return
        with(mFragment.binding) {
            this?.avatarImage?.setImageDrawable(
                BitmapDrawable(
                    context.resources,
                    resource
                )
            )
        }
    }
}
