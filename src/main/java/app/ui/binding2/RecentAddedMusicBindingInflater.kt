/*
 * Inflates the recently added music row and builds a RecentAddedMusicBinding from its
 * ConstraintLayout root and five required children: cover, play button, rating, title and artist.
 * The row is inflated detached and added to the parent only when asked. Each child is then looked
 * up by ID in that order, and the first absent one ends the call through missingView with a
 * NullPointerException.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import ink.trantor.android.base.ui.RatingView
import ink.trantor.coneplayer.R
import viewutil.ViewFinder
import app.ui.binding.RecentAddedMusicBinding

object RecentAddedMusicBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RecentAddedMusicBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): RecentAddedMusicBinding {
        val rootView = inflater.inflate(R.layout.list_item_recent_added_music, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // The music_cover_image_view ID feeds coverImageView; like the play button, it must be an
        // AppCompatImageView or the cast throws ClassCastException.
        val coverImageView = ViewFinder.findChildViewById(rootView, R.id.music_cover_image_view) as AppCompatImageView?
            ?: missingView(rootView, R.id.music_cover_image_view)
        val playImageButton = ViewFinder.findChildViewById(rootView, R.id.play_image_button) as AppCompatImageView?
            ?: missingView(rootView, R.id.play_image_button)
        // The rating child must be a RatingView.
        val ratingView = ViewFinder.findChildViewById(rootView, R.id.rating_view) as RatingView?
            ?: missingView(rootView, R.id.rating_view)
        val titleTextView = ViewFinder.findChildViewById(rootView, R.id.music_title_text_view) as MaterialTextView?
            ?: missingView(rootView, R.id.music_title_text_view)
        val artistTextView = ViewFinder.findChildViewById(rootView, R.id.artist_text_view) as MaterialTextView?
            ?: missingView(rootView, R.id.artist_text_view)
        return RecentAddedMusicBinding(
            rootView as ConstraintLayout,
            coverImageView,
            playImageButton,
            ratingView,
            titleTextView,
            artistTextView
        )
    }

    // Fails the same way generated binding code does when a required child view is absent
    private fun missingView(rootView: View, id: Int): Nothing {
        // For a missing rating child, the message reads Missing required view with ID: followed by
        // the package:id/rating_view name.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
