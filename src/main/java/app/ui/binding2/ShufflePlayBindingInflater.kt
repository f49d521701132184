/*
 * Builds a ListItemShufflePlayBinding from list_item_shuffle_play through a three-argument
 * function object. invoke inflates the row detached, attaches it only on request, and then finds
 * three MaterialButtons in order. Two of them are kept in the binding with the root; the third
 * must exist but is dropped.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ListItemShufflePlayBinding
import viewutil.ViewFinder
import com.google.android.material.button.MaterialButton
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor feeds only FunctionReferenceImpl's reference metadata.
 */
class ShufflePlayBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = ShufflePlayBindingInflater(3, ListItemShufflePlayBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemShufflePlayBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemShufflePlayBinding {
        val root = inflater.inflate(R.layout.list_item_shuffle_play, parent, false)
        // A true flag with a null parent throws NullPointerException before the buttons are
        // searched.
        if (attachToParent) parent!!.addView(root)
        val id1 = 2131297116
        // Each button lookup throws ClassCastException if the view under its ID is not a
        // MaterialButton, and throws NullPointerException with the resource name if the view is
        // absent.
        val addTo = ViewFinder.findChild(root, id1) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = 2131297309
        val playAll = ViewFinder.findChild(root, id2) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        // Required by the layout, but not kept in the binding.
        val id3 = 2131297587
        // Removing this button from the layout would break every inflation, because the check
        // still runs even though nothing keeps the result.
        ViewFinder.findChild(root, id3) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id3)}")
        // The root must be a ConstraintLayout, and the constructor takes addTo before playAll.
        return ListItemShufflePlayBinding(
            root as ConstraintLayout,
            addTo,
            playAll,
        )
    }
}
