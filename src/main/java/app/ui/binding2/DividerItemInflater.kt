/*
 * Inflates the divider list item, whose root is a FrameLayout, and returns a
 * ListItemDividerBinding with the root and its MaterialDivider. A missing divider id throws a
 * NullPointerException naming that resource.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.divider.MaterialDivider
import ink.trantor.coneplayer.R
import app.ui.binding.ListItemDividerBinding

object DividerItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemDividerBinding {
        val root = inflater.inflate(R.layout.list_item_divider, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aDivider = ViewBindings.findChildViewById<MaterialDivider>(it, R.id.divider)
            if (aDivider != null) {
                // The root fills two binding slots: first cast as the FrameLayout root, then
                // passed again as a plain View.
                return ListItemDividerBinding(it as FrameLayout, aDivider,
                    it)
            } else {
                throw NullPointerException(
                    "Missing required view with ID: "
                    .plus(it.resources.getResourceName(R.id.divider)))
            }
        }
    }
}
