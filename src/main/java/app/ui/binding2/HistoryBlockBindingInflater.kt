/*
 * Inflates a ConstraintLayout-rooted list item and collects a Group, a LottieAnimationView, an
 * AppCompatImageView and a RecyclerView into a ListItemHistoryBlockBinding, callable as a
 * Function3 of inflater, optional parent and attach flag. The four lookups are nested, so each
 * runs only after the previous one succeeded, and the first miss throws a NullPointerException
 * carrying that view's resource name. Nothing is cached, and every call inflates a new view tree.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemHistoryBlockBinding
import viewutil.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

object HistoryBlockBindingInflater: FunctionReferenceImpl(3, ListItemHistoryBlockBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemHistoryBlockBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ListItemHistoryBlockBinding {
    val view = p1.inflate(2131493017, p2, false)
    if (p3) {
      p2!!.addView(view)
    }
    // id of the view reported when a lookup fails
    var id = 2131296752
    // Each result is cast with a nullable cast, so a missing view gives null, while a view of the
    // wrong type throws ClassCastException instead of the missing-view error.
    val group = ViewFinder.findChildView(view, 2131296752) as Group?
    if (group != null) {
      id = 2131296907
      val view1 = ViewFinder.findChildView(view, 2131296907) as LottieAnimationView?
      if (view1 != null) {
        id = 2131296908
        val view2 = ViewFinder.findChildView(view, 2131296908) as AppCompatImageView?
        if (view2 != null) {
          id = 2131297218
          val view3 = ViewFinder.findChildView(view, 2131297218) as RecyclerView?
          if (view3 != null) {
            return ListItemHistoryBlockBinding(view as ConstraintLayout, group, view1, view2, view3)
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
