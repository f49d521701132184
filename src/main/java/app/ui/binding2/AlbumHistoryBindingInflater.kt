/*
 * Inflates the album-history list row and wraps it in an AlbumHistoryBinding, checking first that
 * each required child exists. The row is always inflated detached and then added to the parent by
 * hand when asked. Children are then looked up by ID in a fixed order, and the first absent one
 * ends the call through missingView with a NullPointerException.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import viewutil.ViewFinder
import app.ui.binding.AlbumHistoryBinding

object AlbumHistoryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AlbumHistoryBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): AlbumHistoryBinding {
        // Passing false makes inflate return the row itself rather than the parent, which the
        // later casts rely on; a non-null parent still supplies the row's layout params.
        val rootView = inflater.inflate(R.layout.list_item_album_history, parent, false)

        if (attachToParent) {
            // A true attachToParent with a null parent throws here, before any child lookup.
            parent!!.addView(rootView)
        }

        // The layout's root must be a ConstraintLayout or this cast throws ClassCastException.
        val layout = rootView as ConstraintLayout
        // Only checked for presence; the binding does not keep it
        ViewFinder.findChildViewById(rootView, R.id.date_text_view) as MaterialTextView?
            ?: missingView(rootView, R.id.date_text_view)
        // Each nullable cast throws ClassCastException if the view under this ID has another type;
        // only a null result reaches missingView.
        val cardView = ViewFinder.findChildViewById(rootView, R.id.card_view) as MaterialCardView?
            ?: missingView(rootView, R.id.card_view)
        val albumTitleTextView = ViewFinder.findChildViewById(rootView, R.id.album_title_text_view) as MaterialTextView?
            ?: missingView(rootView, R.id.album_title_text_view)
        val coverImageView = ViewFinder.findChildViewById(rootView, R.id.cover_image_view) as AppCompatImageView?
            ?: missingView(rootView, R.id.cover_image_view)
        val durationTextView = ViewFinder.findChildViewById(rootView, R.id.duration_text_view) as MaterialTextView?
            ?: missingView(rootView, R.id.duration_text_view)
        return AlbumHistoryBinding(
            layout,
            cardView,
            albumTitleTextView,
            coverImageView,
            durationTextView
        )
    }

    // Fails the same way generated binding code does when a required child view is absent
    private fun missingView(rootView: View, id: Int): Nothing {
        // getResourceName yields the package:type/entry form, for example package:id/card_view,
        // and throws Resources.NotFoundException for an ID the resources do not know.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
