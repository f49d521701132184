/*
 * Inflates list_item_media_library_folder and packs its ConstraintLayout root, the icon image and
 * the label text view into a ListItemMediaLibraryFolderBinding, adding the root to parent only
 * when attachToParent is true.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ListItemMediaLibraryFolderBinding
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3

object MediaLibraryFolderItemInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ListItemMediaLibraryFolderBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemMediaLibraryFolderBinding {
        val root = inflater.inflate(
            app.ui.binding.R.layout.list_item_media_library_folder, parent, false
        )
        // The add happens before the lookups, so with attachToParent true a lookup failure leaves
        // the row already inside parent.
        if (attachToParent) {
            parent.addView(root)
        }

        // This row has an icon but no check or subtitle; both icon and label must exist, or a
        // NullPointerException names the missing ID.
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, app.ui.binding.R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.icon)}")
        val label = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.label)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.label)}")

        return ListItemMediaLibraryFolderBinding(
            root as ConstraintLayout,
            icon,
            label
        )
    }

}
