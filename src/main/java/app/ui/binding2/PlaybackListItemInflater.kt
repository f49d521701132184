/*
 * Builds a ListItemPlaybackListBinding for a playback list row from list_item_playback_list. The
 * row is inflated detached from parent, added to parent when attachToParent is true, and then
 * seven required children are resolved in order: the coverContainer and shadowContainer images,
 * the playing frame, the title text, the checker check box, the detail text and a plain shadow
 * view. The ConstraintLayout root and those children are passed to the binding constructor in that
 * same order.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ListItemPlaybackListBinding
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3

object PlaybackListItemInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ListItemPlaybackListBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemPlaybackListBinding {
        // attach is false here because inflate with true returns parent, not the row; the explicit
        // addView keeps root as the ConstraintLayout cast at the return.
        val root = inflater.inflate(
            app.ui.binding.R.layout.list_item_playback_list, parent, false
        )
        if (attachToParent) {
            parent.addView(root)
        }

        // coverContainer and shadowContainer are fetched as AppCompatImageView, so the layout must
        // use image views under these two IDs.
        val coverContainer = ViewBindings.findChildViewById<AppCompatImageView>(root, app.ui.binding.R.id.coverContainer)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.coverContainer)}")
        val shadowContainer = ViewBindings.findChildViewById<AppCompatImageView>(root, app.ui.binding.R.id.shadowContainer)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.shadowContainer)}")
        val playing = ViewBindings.findChildViewById<FrameLayout>(root, app.ui.binding.R.id.playing)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.playing)}")
        val title = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.title)}")
        val checker = ViewBindings.findChildViewById<MaterialCheckBox>(root, app.ui.binding.R.id.checker)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.checker)}")
        val detail = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.detail)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.detail)}")
        // shadow is fetched as a bare View, so any view type is accepted under that ID; it is the
        // last lookup and the last constructor argument.
        val shadow = ViewBindings.findChildViewById<View>(root, app.ui.binding.R.id.shadow)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.shadow)}")

        return ListItemPlaybackListBinding(
            root as ConstraintLayout,
            coverContainer,
            shadowContainer,
            playing,
            title,
            checker,
            detail,
            shadow
        )
    }

}
