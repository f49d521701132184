/*
 * Inflates list_item_log, whose root is itself the single MaterialTextView, and wraps it in a
 * TextBinding with no child lookups.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3
import app.ui.binding.TextBinding

object LogItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, TextBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): TextBinding {
        val root = inflater.inflate(app.ui.binding.R.layout.list_item_log, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        // Guards the cast below: a null root throws NullPointerException with the message
        // rootView, and a root that is not a MaterialTextView fails at the cast.
        if (root == null) {
            throw NullPointerException("rootView")
        }
        return TextBinding(root as MaterialTextView)
    }

}
