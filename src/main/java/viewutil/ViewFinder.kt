package viewutil

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a direct child of a view by id, as hand-written bindings do; null when it is missing.
 * The names are the ones the callers use.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(view: View, id: Int): T? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun findChildView(view: View, id: Int): View? = findChildViewById(view, id)

    @JvmStatic
    fun findChild(view: View, id: Int): View? = findChildViewById(view, id)

    @JvmStatic
    fun find(view: View, id: Int): View? = findChildViewById(view, id)

    @JvmStatic
    fun findView(view: View, id: Int): View? = findChildViewById(view, id)
}
