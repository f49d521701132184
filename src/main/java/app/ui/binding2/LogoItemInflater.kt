/*
 * Builds a ListItemLogoBinding from list_item_logo by inflating detached, optionally adding the
 * row to parent, and resolving the avatar and cover image views under the ConstraintLayout root.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ListItemLogoBinding
import kotlin.jvm.functions.Function3

object LogoItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ListItemLogoBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemLogoBinding {
        // Detached inflation keeps root as the ConstraintLayout that the cast at the return needs.
        val root = inflater.inflate(
            app.ui.binding.R.layout.list_item_logo, parent, false
        )
        if (attachToParent) {
            parent.addView(root)
        }

        // avatar is looked up before cover, so when both are missing the exception names avatar;
        // if either one is absent, no binding is built.
        val avatar = ViewBindings.findChildViewById<AppCompatImageView>(root, app.ui.binding.R.id.avatar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.avatar)}")
        val cover = ViewBindings.findChildViewById<AppCompatImageView>(root, app.ui.binding.R.id.cover)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.cover)}")

        return ListItemLogoBinding(
            root as ConstraintLayout,
            avatar,
            cover
        )
    }

}
