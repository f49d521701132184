/*
 * Same shape as the log row but for list_item_music_tag: the inflated root must itself be a
 * MaterialTextView and is wrapped directly in a TextBinding.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3
import app.ui.binding.TextBinding

object MusicTagItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, TextBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): TextBinding {
        val root = inflater.inflate(app.ui.binding.R.layout.list_item_music_tag, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        // A null root throws NullPointerException with the message rootView before the cast can
        // run.
        if (root == null) {
            throw NullPointerException("rootView")
        }
        return TextBinding(root as MaterialTextView)
    }

}
