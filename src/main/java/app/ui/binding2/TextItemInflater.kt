/*
 * Inflates a single-text list item with a FrameLayout root and returns an ItemTextBinding of that
 * root, its textView and the root again. An absent textView raises a NullPointerException naming
 * the id.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import app.ui.binding.ItemTextBinding

/**
 * Builds a ItemTextBinding; textView is the only required child.
 */
object TextItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTextBinding {
        val root = inflater.inflate(R.layout.list_item_text, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aTextView = ViewBindings.findChildViewById<MaterialTextView>(it, R.id.textView)
            if (aTextView != null) {
                // The root fills two slots: once cast to FrameLayout and once as the plain
                // inflated view.
                return ItemTextBinding(it as FrameLayout, aTextView,
                    it)
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(
                    it.resources.getResourceName(R.id.textView)))
            }
        }
    }
}
