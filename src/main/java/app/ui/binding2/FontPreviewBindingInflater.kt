/*
 * Inflates the font-preview row and builds a ListItemFontPreviewBinding from its LinearLayout
 * root, two FontPreviewTextView children and a check icon. The row is inflated detached and added
 * to the parent only on request. Every child is required, and the first missing one ends the call
 * through missingView with a NullPointerException naming its resource.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.ListItemFontPreviewBinding
import ink.trantor.coneplayer.R
import ink.trantor.quickui.view.FontPreviewTextView
import viewutil.ViewFinder

object FontPreviewBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListItemFontPreviewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemFontPreviewBinding {
        val rootView = inflater.inflate(R.layout.list_item_font_preview, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // Both preview texts must be FontPreviewTextView instances; any other view type under
        // these IDs throws ClassCastException rather than reaching missingView.
        val fontPreviewText = ViewFinder.findChildViewById(rootView, R.id.font_preview_text) as FontPreviewTextView?
            ?: missingView(rootView, R.id.font_preview_text)
        val fontPreviewSample = ViewFinder.findChildViewById(rootView, R.id.font_preview_sample) as FontPreviewTextView?
            ?: missingView(rootView, R.id.font_preview_sample)
        val checkIcon = ViewFinder.findChildViewById(rootView, R.id.check_icon) as AppCompatImageView?
            ?: missingView(rootView, R.id.check_icon)
        // The root is cast last, after all the child checks have passed.
        return ListItemFontPreviewBinding(
            rootView as LinearLayout,
            fontPreviewText,
            fontPreviewSample,
            checkIcon
        )
    }

    // Fails the same way generated binding code does when a required child view is absent
    private fun missingView(rootView: View, id: Int): Nothing {
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
