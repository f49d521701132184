/*
 * Inflates the white-noise controller row and returns a ListItemWhiteNoiseControllerBinding
 * holding its ConstraintLayout root, two image views, a Lottie animation view, a name text and a
 * Material Slider. Inflation never attaches by itself; the root is added to parent afterwards on
 * request, so the binding always wraps the item root. The five children are resolved in a strict
 * chain (iconView, imageView, lottieView, nameView, slider), each only after the previous one was
 * found. The first absent id ends the call with a NullPointerException carrying its resource name,
 * and the root cast happens only once all five exist.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import app.ui.binding.ListItemWhiteNoiseControllerBinding

object WhiteNoiseControllerItemInflater {
    /**
     * parent may be null only when attachToParent is false; otherwise the !! below throws a
     * NullPointerException before any child lookup.
     */
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
            ListItemWhiteNoiseControllerBinding {
        val root = inflater.inflate(R.layout.list_item_white_noise_controller, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            // iconView and imageView are both AppCompatImageView, so they are told apart only by
            // id; swapping the ids in the layout would swap the binding fields without any error.
            val aIconView = ViewBindings.findChildViewById<AppCompatImageView>(it, R.id.iconView)
            if (aIconView != null) {
                val aImageView = ViewBindings.findChildViewById<AppCompatImageView>(it, R.id.imageView)
                if (aImageView != null) {
                    val aLottieView = ViewBindings.findChildViewById<LottieAnimationView>(it, R.id.lottieView)
                    if (aLottieView != null) {
                        val aNameView =
                            ViewBindings.findChildViewById<MaterialTextView>(it, R.id.nameView)
                        if (aNameView != null) {
                            val aSlider = ViewBindings.findChildViewById<Slider>(it, R.id.slider)
                            if (aSlider != null) {
                                return ListItemWhiteNoiseControllerBinding(
                                    it as ConstraintLayout,
                                    aIconView,
                                    aImageView,
                                    aLottieView, aNameView, aSlider
                                )
                            } else {
                                // slider is the last link in the chain, so this message appears
                                // only when the other four ids are all present.
                                throw NullPointerException(
                                        "Missing required view with ID: "
                                        .plus(it.resources.getResourceName(R.id.slider)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: "
                                        .plus(it.resources.getResourceName(R.id.nameView)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            it.resources.getResourceName(R.id.lottieView)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        it.resources.getResourceName(R.id.imageView)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(
                    it.resources.getResourceName(R.id.iconView)))
            }
        }
    }
}
