/*
 * Inflates a ConstraintLayout-rooted item and binds a LottieAnimationView together with a
 * QuickRecyclerViewWrapper into a ListItemRandomRecommendBinding, acting as a Function3 of
 * inflater, parent and attach flag. The animation view must be found before the wrapper is
 * searched for, and if either is absent a NullPointerException names it.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ListItemRandomRecommendBinding
import viewutil.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

object RandomRecommendBindingInflater: FunctionReferenceImpl(3, ListItemRandomRecommendBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemRandomRecommendBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ListItemRandomRecommendBinding {
    // attachToRoot stays false so the returned view is the item's own root, which the
    // ConstraintLayout cast below requires.
    val view = p1.inflate(2131493044, p2, false)
    if (p3) {
      p2!!.addView(view)
    }
    // id of the view reported when a lookup fails
    var id = 2131296907
    val view1 = ViewFinder.findChildView(view, 2131296907) as LottieAnimationView?
    if (view1 != null) {
      id = 2131297227
      val wrapper = ViewFinder.findChildView(view, 2131297227) as QuickRecyclerViewWrapper?
      if (wrapper != null) {
        // A root of any other type throws ClassCastException here, after both children were found.
        return ListItemRandomRecommendBinding(view as ConstraintLayout, view1, wrapper)
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
