/*
 * Inflates a directory-list row and builds a DirListBinding from its ConstraintLayout root and
 * seven children. It also requires a check box that the binding leaves out. The row is inflated
 * detached and added to the parent only when attachToParent is true. The lookups then run in a
 * fixed order, and the first absent ID ends the call through missingView with a
 * NullPointerException. Because attaching comes first, a failed lookup leaves the row already
 * added to the parent.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import viewutil.ViewFinder
import app.ui.binding.DirListBinding

object DirListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DirListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DirListBinding {
        val rootView = inflater.inflate(R.layout.list_item_dir_list, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        val nameView = ViewFinder.findChildViewById(rootView, R.id.name_view) as MaterialTextView?
            ?: missingView(rootView, R.id.name_view)
        // The action_count ID is held as countButton and must be a MaterialTextView, or the cast
        // throws.
        val countButton = ViewFinder.findChildViewById(rootView, R.id.action_count) as MaterialTextView?
            ?: missingView(rootView, R.id.action_count)
        val existenceView = ViewFinder.findChildViewById(rootView, R.id.existence_view) as MaterialTextView?
            ?: missingView(rootView, R.id.existence_view)
        // Only checked for presence; the binding does not keep it
        ViewFinder.findChildViewById(rootView, R.id.check_box) as MaterialCheckBox?
            ?: missingView(rootView, R.id.check_box)
        val otherButton = ViewFinder.findChildViewById(rootView, R.id.other_button) as AppCompatImageView?
            ?: missingView(rootView, R.id.other_button)
        // The three image controls (other, folder and remove) must each be an AppCompatImageView.
        val folderIconButton = ViewFinder.findChildViewById(rootView, R.id.folder_image_button) as AppCompatImageView?
            ?: missingView(rootView, R.id.folder_image_button)
        val removeButton = ViewFinder.findChildViewById(rootView, R.id.remove_button) as AppCompatImageView?
            ?: missingView(rootView, R.id.remove_button)
        val divider = ViewFinder.findChildViewById(rootView, R.id.divider) as View?
            ?: missingView(rootView, R.id.divider)
        // The root is cast only after every child check has passed, so a root that is not a
        // ConstraintLayout fails here only when all children are present.
        return DirListBinding(
            rootView as ConstraintLayout,
            nameView,
            countButton,
            existenceView,
            otherButton,
            folderIconButton,
            removeButton,
            divider
        )
    }

    // Fails the same way generated binding code does when a required child view is absent
    private fun missingView(rootView: View, id: Int): Nothing {
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
