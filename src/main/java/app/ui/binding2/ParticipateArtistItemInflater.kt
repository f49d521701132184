/*
 * Inflates the participating-artist list item and wraps its ConstraintLayout root, artwork image
 * and title text into an ImageTextBinding from the ui.binding package. artworkView is checked
 * before titleTextView, and the first one missing ends the call with a NullPointerException naming
 * its resource.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import ui.binding.ImageTextBinding

/**
 * Builds a ImageTextBinding; artworkView and titleTextView are required.
 */
object ParticipateArtistItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
            ImageTextBinding {
        // Passing parent while not attaching lets the inflater derive layout params from parent.
        // The parent!! below throws when attachToParent is true and parent is null.
        val root = inflater.inflate(R.layout.list_item_participate_artist, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aArtworkView =
                ViewBindings.findChildViewById<AppCompatImageView>(it, R.id.artworkView)
            if (aArtworkView != null) {
                val aTitleTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(it, R.id.titleTextView)
                if (aTitleTextView != null) {
                    // The root is cast to ConstraintLayout only after both children exist, so a
                    // different root type throws ClassCastException here instead of a missing-view
                    // error.
                    return ImageTextBinding(it as ConstraintLayout, aArtworkView,
                        aTitleTextView)
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        it.resources.getResourceName(R.id.titleTextView)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(
                    it.resources.getResourceName(R.id.artworkView)))
            }
        }
    }
}
