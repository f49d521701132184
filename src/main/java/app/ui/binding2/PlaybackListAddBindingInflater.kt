/*
 * Builds a ListItemPlaybackListAddBinding from list_item_playback_list_add through a
 * three-argument function object. invoke inflates the row detached and attaches it on request. It
 * then checks three children in order: an image view, a FrameLayout and a text view. Only the
 * FrameLayout goes into the binding, next to the root; the other two must exist but are not kept.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ListItemPlaybackListAddBinding
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor only passes reference metadata to FunctionReferenceImpl.
 */
class PlaybackListAddBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = PlaybackListAddBindingInflater(3, ListItemPlaybackListAddBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemPlaybackListAddBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemPlaybackListAddBinding {
        val root = inflater.inflate(R.layout.list_item_playback_list_add, parent, false)
        // The !! means callers that ask for attachment must supply a parent.
        if (attachToParent) parent!!.addView(root)
        // Required by the layout, but not kept in the binding.
        val id1 = 2131296842
        // Because this check throws on a missing view, the image must stay in the layout even
        // though nothing keeps a reference to it.
        ViewFinder.findChild(root, id1) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = 2131297120
        // The binding keeps only this FrameLayout, stored under the name onText.
        val onText = ViewFinder.findChild(root, id2) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        // Required by the layout, but not kept in the binding.
        val id3 = 2131297551
        ViewFinder.findChild(root, id3) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id3)}")
        // The root must be a ConstraintLayout or the cast throws, and onText is the only child the
        // constructor receives.
        return ListItemPlaybackListAddBinding(
            root as ConstraintLayout,
            onText,
        )
    }
}
