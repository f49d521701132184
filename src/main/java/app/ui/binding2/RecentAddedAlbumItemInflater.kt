/*
 * Inflates a recently added album card and returns a RecentAddedAlbumBinding built from its
 * ConstraintLayout root plus info text, cover image, subtitle and title. The lookups run in a
 * fixed chain (infoTextView, coverImageView, subtitleTextView, titleTextView), and each step runs
 * only when the one before succeeded. If several ids are absent, only the earliest in that order
 * is reported. The root is added to parent after inflation only when attachToParent is true.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import app.ui.binding.RecentAddedAlbumBinding

/**
 * Builds a RecentAddedAlbumBinding from list_item_recent_added_album. Inflation fails fast
 * if any of the four bound children is absent.
 */
object RecentAddedAlbumItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecentAddedAlbumBinding {
        // Inflating with attach set to false returns the item root itself, which the lookups and
        // the binding below rely on.
        val root = inflater.inflate(R.layout.list_item_recent_added_album, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aInfoTextView = ViewBindings.findChildViewById<MaterialTextView>(it, R.id.infoTextView)
            if (aInfoTextView != null) {
                val aCoverImageView = ViewBindings.findChildViewById<AppCompatImageView>(it, R.id.coverImageView)
                if (aCoverImageView != null) {
                    val aSubtitleTextView = ViewBindings.findChildViewById<MaterialTextView>(it, R.id.subtitleTextView)
                    if (aSubtitleTextView != null) {
                        val aTitleTextView =
                            ViewBindings.findChildViewById<MaterialTextView>(it, R.id.titleTextView)
                        if (aTitleTextView != null) {
                            // The ConstraintLayout cast is the last check, so a wrong root type
                            // throws ClassCastException only once all four children exist.
                            return RecentAddedAlbumBinding(
                                it as ConstraintLayout,
                                aInfoTextView,
                                aCoverImageView,
                                aSubtitleTextView,
                                aTitleTextView
                            )
                        } else {
                            // For example, a layout lacking only titleTextView passes the first
                            // three checks and fails here. The message ends in that id's full
                            // resource name, of the form package:id/titleTextView.
                            throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.titleTextView)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.subtitleTextView)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.coverImageView)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.infoTextView)))
            }
        }
    }
}
