/*
 * Inflates a list-item layout and wraps its root LinearLayout and six required MaterialTextView
 * children into a ListItemAlbumFooterBinding. It is exposed as a Function3 of inflater, optional
 * parent and attach flag, so it can be passed wherever such a factory is expected. The children
 * are looked up one after another, and the first one that is absent stops the chain with a
 * NullPointerException naming that view.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.ListItemAlbumFooterBinding
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

object AlbumFooterBindingInflater: FunctionReferenceImpl(3, ListItemAlbumFooterBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemAlbumFooterBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ListItemAlbumFooterBinding {
    // Inflated with attachToRoot false so that inflate returns the layout's own root rather than
    // the parent; the parent still supplies layout params, and attaching is done by hand below.
    val view = p1.inflate(2131492995, p2, false)
    if (p3) {
      // With attach true the parent must be non-null, or the !! throws before any lookup runs.
      p2!!.addView(view)
    }
    // id of the view reported when a lookup fails
    var id = 2131296721
    val view1 = ViewFinder.findChildView(view, 2131296721) as MaterialTextView?
    if (view1 != null) {
      id = 2131296722
      val view2 = ViewFinder.findChildView(view, 2131296722) as MaterialTextView?
      if (view2 != null) {
        id = 2131296723
        val view3 = ViewFinder.findChildView(view, 2131296723) as MaterialTextView?
        if (view3 != null) {
          id = 2131296724
          val view4 = ViewFinder.findChildView(view, 2131296724) as MaterialTextView?
          if (view4 != null) {
            id = 2131296725
            val view5 = ViewFinder.findChildView(view, 2131296725) as MaterialTextView?
            if (view5 != null) {
              id = 2131296726
              val view6 = ViewFinder.findChildView(view, 2131296726) as MaterialTextView?
              if (view6 != null) {
                // The root cast assumes the layout's top element is a LinearLayout; any other type
                // throws ClassCastException here, after all six children were found.
                return ListItemAlbumFooterBinding(view as LinearLayout, view1, view2, view3, view4, view5, view6)
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
