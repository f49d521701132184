/*
 * Inflates a white-noise list entry whose root is a LinearLayout and returns a
 * ListItemWhiteNoiseBinding of that root, a MaterialCardView, a title text and an introduction
 * text. Lookups run in the order cardView, titleView, introductionView, each only after the
 * previous one succeeded. The first missing one throws a NullPointerException with the id's full
 * resource name.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import app.ui.binding.ListItemWhiteNoiseBinding

object WhiteNoiseItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemWhiteNoiseBinding {
        // Inflating with attachToParent false returns the entry root rather than parent, and
        // parent, when given, still supplies the root's layout params.
        val root = inflater.inflate(R.layout.list_item_white_noise, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aCardView = ViewBindings.findChildViewById<MaterialCardView>(it, R.id.cardView)
            if (aCardView != null) {
                val aTitleView = ViewBindings.findChildViewById<MaterialTextView>(it, R.id.titleView)
                if (aTitleView != null) {
                    val aIntroductionView =
                        ViewBindings.findChildViewById<MaterialTextView>(it, R.id.introductionView)
                    if (aIntroductionView != null) {
                        // The LinearLayout cast runs only after all three children were found; any
                        // other root type throws ClassCastException here.
                        return ListItemWhiteNoiseBinding(
                            it as LinearLayout,
                            aCardView,
                            aTitleView,
                            aIntroductionView
                        )
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.introductionView)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.titleView)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.cardView)))
            }
        }
    }
}
