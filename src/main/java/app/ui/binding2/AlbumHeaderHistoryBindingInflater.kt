/*
 * Inflates list_item_album_header_history into a LinearTextBinding that holds the root
 * LinearLayout and a single text view. Attachment to the parent happens only when the flag is
 * true. Nothing is cached, so each call produces fresh views.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.binding.LinearTextBinding

class AlbumHeaderHistoryBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = AlbumHeaderHistoryBindingInflater(3, LinearTextBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/LinearTextBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): LinearTextBinding {
        // Inflating detached while still passing parent lets the item take its layout params
        // without being added yet.
        val root = inflater.inflate(R.layout.list_item_album_header_history, parent, false)
        if (attachToParent) parent!!.addView(root)
        val id1 = 2131297524
        // Kotlin evaluates the arguments left to right, so a root that is not a LinearLayout
        // throws ClassCastException before a missing text view can be reported.
        return LinearTextBinding(
            root as LinearLayout,
            ViewFinder.findChild(root, id1) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}"),
        )
    }
}
