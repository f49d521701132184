/*
 * Builds a ListItemAiCommentBinding from the list_item_ai_comment layout through a function object
 * that takes an inflater, an optional parent and an attach flag. invoke inflates the item detached
 * and attaches it only when asked. It then looks up six child views in a fixed order, stopping at
 * the first one that is absent, and keeps five of them along with the root. The class holds no
 * state, so the one shared instance can serve every item.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ListItemAiCommentBinding
import viewutil.ViewFinder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor arguments only fill in FunctionReferenceImpl's reference metadata (arity, owner,
 * name, signature, flags), and invoke never reads them.
 */
class AiCommentBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = AiCommentBindingInflater(3, ListItemAiCommentBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemAiCommentBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemAiCommentBinding {
        // Passing false still lets parent supply layout params, and inflate then returns the
        // item's own root rather than the parent, which the lookups and the final cast depend on.
        val root = inflater.inflate(R.layout.list_item_ai_comment, parent, false)
        // Attaching needs a non-null parent, so passing true with a null parent throws
        // NullPointerException here before any lookup runs.
        if (attachToParent) parent!!.addView(root)
        val id1 = 2131296432
        // A child of the wrong class fails the cast with ClassCastException, and only a null
        // lookup result reaches the elvis and produces the named error.
        val avatar = ViewFinder.findChild(root, id1) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = 2131296541
        val content = ViewFinder.findChild(root, id2) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        val id3 = 2131296878
        val likeCount = ViewFinder.findChild(root, id3) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id3)}")
        // Required by the layout, but not kept in the binding.
        val id4 = 2131296879
        ViewFinder.findChild(root, id4) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id4)}")
        val id5 = 2131297028
        val subtitle = ViewFinder.findChild(root, id5) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id5)}")
        val id6 = 2131297457
        val title = ViewFinder.findChild(root, id6) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id6)}")
        // The layout's top element must be a ConstraintLayout, and the arguments must stay in the
        // constructor's order: avatar, content, likeCount, subtitle, title.
        return ListItemAiCommentBinding(
            root as ConstraintLayout,
            avatar,
            content,
            likeCount,
            subtitle,
            title,
        )
    }
}
