/*
 * Another Function3 wrapper around ListItemPinedFavBinding.inflate that forwards inflater, parent
 * and attach flag untouched, so its null-parent and attach behaviour is exactly that of the
 * wrapped inflate.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemPinedFavBinding
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

object PinedFavBindingInflater2: FunctionReferenceImpl(3, ListItemPinedFavBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemPinedFavBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ListItemPinedFavBinding {
    return ListItemPinedFavBinding.inflate(p1, p2, p3)
  }
}
