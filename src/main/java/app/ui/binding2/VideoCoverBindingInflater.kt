/*
 * Inflates a LinearLayout-rooted item holding three required MaterialTextView children and returns
 * them as an ItemVideoCoverBinding, serving as a Function3 of inflater, parent and attach flag.
 * The lookups are nested in order, so only one missing child is ever reported: the first one
 * encountered.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.binding.ItemVideoCoverBinding

object VideoCoverBindingInflater: FunctionReferenceImpl(3, ItemVideoCoverBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ItemVideoCoverBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ItemVideoCoverBinding {
    val view = p1.inflate(2131493055, p2, false)
    if (p3) {
      // With attach true the parent is required, and a null parent makes !! throw. The view is
      // also added before its children are checked, so a later missing-view error leaves it
      // attached to the parent.
      p2!!.addView(view)
    }
    // id of the view reported when a lookup fails
    var id = 2131296354
    val view1 = ViewFinder.findChildView(view, 2131296354) as MaterialTextView?
    if (view1 != null) {
      id = 2131296397
      val view2 = ViewFinder.findChildView(view, 2131296397) as MaterialTextView?
      if (view2 != null) {
        id = 2131296581
        val view3 = ViewFinder.findChildView(view, 2131296581) as MaterialTextView?
        if (view3 != null) {
          return ItemVideoCoverBinding(view as LinearLayout, view1, view2, view3)
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
