/*
 * Inflates the classic audio-entrance row, adds it to the parent on request, and builds an
 * AudioEntranceClassicBinding from the LinearLayout root and three required children. The children
 * are looked up in the order icon, arrow, title, and the first absent one ends the call through
 * missingView.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import viewutil.ViewFinder
import app.ui.binding.AudioEntranceClassicBinding

object AudioEntranceClassicBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AudioEntranceClassicBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): AudioEntranceClassicBinding {
        val rootView = inflater.inflate(R.layout.list_item_audio_entrance_classic, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        val layout = rootView as LinearLayout
        val iconImageView = ViewFinder.findChildViewById(rootView, R.id.icon_image_view) as AppCompatImageView?
            ?: missingView(rootView, R.id.icon_image_view)
        // The arrow is cast only to View, so a view of any type under this ID is accepted; the
        // icon and title lookups throw ClassCastException on a type mismatch.
        val arrowImageView = ViewFinder.findChildViewById(rootView, R.id.arrow_image_view) as View?
            ?: missingView(rootView, R.id.arrow_image_view)
        val titleTextView = ViewFinder.findChildViewById(rootView, R.id.title_text_view) as MaterialTextView?
            ?: missingView(rootView, R.id.title_text_view)
        // The root goes into both leading arguments.
        return AudioEntranceClassicBinding(
            layout,
            layout,
            iconImageView,
            arrowImageView,
            titleTextView
        )
    }

    // Fails the same way generated binding code does when a required child view is absent
    private fun missingView(rootView: View, id: Int): Nothing {
        // For an ID the resources do not know, getResourceName throws Resources.NotFoundException,
        // and that exception replaces the NullPointerException.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
