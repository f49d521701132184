package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.ListItemLogBinding
import kotlin.jvm.functions.Function3

object LogItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ListItemLogBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemLogBinding {
        // Inflated unattached so the returned view is the root itself. The binding holds nothing
        // but that MaterialTextView.
        val root = inflater.inflate(app.ui.binding.R.layout.list_item_log, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // A root of another class throws here.
        return ListItemLogBinding(root as MaterialTextView)
    }

}
