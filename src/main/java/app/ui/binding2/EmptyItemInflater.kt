/*
 * Inflates the list_item_empty layout into a ViewPairBinding that holds the FrameLayout root and
 * its one required child, emptyview, and adds the root to parent only when asked.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import kotlin.jvm.functions.Function3
import app.ui.binding.ViewPairBinding

object EmptyItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ViewPairBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ViewPairBinding {
        // Inflating detached keeps root as the layout's own FrameLayout; attaching through inflate
        // would return parent instead and break the cast below.
        val root = inflater.inflate(
            app.ui.binding.R.layout.list_item_empty, parent, false
        )
        if (attachToParent) {
            parent.addView(root)
        }

        val emptyview = ViewBindings.findChildViewById<View>(root, app.ui.binding.R.id.emptyview)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.emptyview)}")

        return ViewPairBinding(
            root as FrameLayout,
            emptyview
        )
    }

}
