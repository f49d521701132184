/*
 * Inflates list_item_search_bar, whose top element is a Material SearchBar, into a
 * SearchBarPairBinding. No child lookups take place; the single inflated view fills both binding
 * fields. The view is attached to the parent only when the flag is true.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.search.SearchBar
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.binding.SearchBarPairBinding

/**
 * The constructor arguments only set FunctionReferenceImpl's reference metadata.
 */
class SearchBarBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = SearchBarBindingInflater(3, SearchBarPairBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/SearchBarPairBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): SearchBarPairBinding {
        val root = inflater.inflate(R.layout.list_item_search_bar, parent, false)
        // Attaching requires a parent, so a null parent with a true flag fails on the !!.
        if (attachToParent) parent!!.addView(root)
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // The same view fills both parameters, and the cast throws ClassCastException if the
        // layout's root is not a SearchBar.
        return SearchBarPairBinding(
            root as SearchBar,
            root,
        )
    }
}
