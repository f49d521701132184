/*
 * Builds a ListItemLibraryTopClipEntranceBinding from list_item_library_top_clip_entrance. invoke
 * inflates the row detached, attaches it on request, and casts the root to LinearLayout before
 * looking up an icon and a subtitle. The root is passed to the binding twice, alongside the two
 * children. The class holds no state, so the single shared instance can be reused.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.ListItemLibraryTopClipEntranceBinding
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

class LibraryTopClipEntranceBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = LibraryTopClipEntranceBindingInflater(3, ListItemLibraryTopClipEntranceBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemLibraryTopClipEntranceBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemLibraryTopClipEntranceBinding {
        // Inflating with false returns the row's own root, which is needed because the next step
        // casts it to LinearLayout.
        val root = inflater.inflate(R.layout.list_item_library_top_clip_entrance, parent, false)
        if (attachToParent) parent!!.addView(root)
        // The cast comes before the lookups, so a root of the wrong type throws ClassCastException
        // before any missing child is reported.
        val layout = root as LinearLayout
        val id1 = 2131296529
        // A lookup that returns null stops inflation with a NullPointerException that carries the
        // resource name for this ID.
        val icon = ViewFinder.findChild(root, id1) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = 2131296531
        val subtitle = ViewFinder.findChild(root, id2) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        // The same LinearLayout fills the first two parameters, as the root and as a second layout
        // field, followed by icon and subtitle.
        return ListItemLibraryTopClipEntranceBinding(
            layout,
            layout,
            icon,
            subtitle,
        )
    }
}
