package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemMusicTagBinding
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3

object MusicTagItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ListItemMusicTagBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemMusicTagBinding {
        // The item root is the only view bound, so the layout's root must be a MaterialTextView.
        val root = inflater.inflate(app.ui.binding.R.layout.list_item_music_tag, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // No child lookup happens, and a root of another class throws here.
        return ListItemMusicTagBinding(root as MaterialTextView)
    }

}
