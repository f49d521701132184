/*
 * Turns list_item_album_header into a ListItemAlbumHeaderBinding through a three-argument function
 * object. invoke inflates the item detached and adds it to the parent only on request. It then
 * resolves two image views and two text views in order, failing on the first that is missing, and
 * returns them with the root.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ListItemAlbumHeaderBinding
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * These parameters describe a reference to the binding's inflate for FunctionReferenceImpl and do
 * not change what invoke builds.
 */
class AlbumHeaderBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = AlbumHeaderBindingInflater(3, ListItemAlbumHeaderBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemAlbumHeaderBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemAlbumHeaderBinding {
        val root = inflater.inflate(R.layout.list_item_album_header, parent, false)
        // With attachToParent true and parent null, the !! throws before the layout is searched.
        if (attachToParent) parent!!.addView(root)
        val id1 = 2131296358
        // Lookups run in this order, so if several views are missing, the error names the first
        // one in the sequence.
        val coverLeft = ViewFinder.findChild(root, id1) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = 2131296507
        val coverRight = ViewFinder.findChild(root, id2) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        val id3 = 2131297510
        val subtitle = ViewFinder.findChild(root, id3) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id3)}")
        val id4 = 2131297565
        val title = ViewFinder.findChild(root, id4) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id4)}")
        // The cast throws ClassCastException unless the inflated root is a ConstraintLayout.
        return ListItemAlbumHeaderBinding(
            root as ConstraintLayout,
            coverLeft,
            coverRight,
            subtitle,
            title,
        )
    }
}
