/*
 * Inflates list_item_block_title, whose top element is itself the text view, into a
 * TextPairBinding. No child lookups happen; the one inflated view fills both of the binding's
 * fields. It is attached to the parent only on request.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.binding.TextPairBinding

class BlockTitleBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = BlockTitleBindingInflater(3, TextPairBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/TextPairBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): TextPairBinding {
        val root = inflater.inflate(R.layout.list_item_block_title, parent, false)
        if (attachToParent) parent!!.addView(root)
        // The null check runs after any attach, so an attach with a null parent has already failed
        // on the !!.
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // The same object fills both parameters, so either binding field reaches the one
        // MaterialTextView, and a root of any other class throws ClassCastException.
        return TextPairBinding(
            root as MaterialTextView,
            root,
        )
    }
}
