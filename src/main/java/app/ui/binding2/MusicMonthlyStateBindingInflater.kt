/*
 * Inflates a FrameLayout-rooted item and gathers eight required children into a
 * ListItemMusicMonthlyStateBinding: three image and text pairs, followed by two more text views.
 * It is exposed as a Function3 of inflater, parent and attach flag. The lookups are nested in a
 * fixed order, and the id variable is updated before each one, so a miss reports exactly that
 * child in the NullPointerException.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.ListItemMusicMonthlyStateBinding
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

object MusicMonthlyStateBindingInflater: FunctionReferenceImpl(3, ListItemMusicMonthlyStateBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemMusicMonthlyStateBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ListItemMusicMonthlyStateBinding {
    val view = p1.inflate(2131493032, p2, false)
    if (p3) {
      p2!!.addView(view)
    }
    // Casting here, before any lookup, means a root that is not a FrameLayout throws
    // ClassCastException before a missing child could ever be reported.
    val layout = view as FrameLayout
    // id of the view reported when a lookup fails
    var id = 2131296678
    val view1 = ViewFinder.findChildView(view, 2131296678) as AppCompatImageView?
    if (view1 != null) {
      id = 2131296679
      val view2 = ViewFinder.findChildView(view, 2131296679) as MaterialTextView?
      if (view2 != null) {
        id = 2131296680
        val view3 = ViewFinder.findChildView(view, 2131296680) as AppCompatImageView?
        if (view3 != null) {
          id = 2131296681
          val view4 = ViewFinder.findChildView(view, 2131296681) as MaterialTextView?
          if (view4 != null) {
            id = 2131296682
            val view5 = ViewFinder.findChildView(view, 2131296682) as AppCompatImageView?
            if (view5 != null) {
              id = 2131296683
              val view6 = ViewFinder.findChildView(view, 2131296683) as MaterialTextView?
              if (view6 != null) {
                id = 2131297473
                // Trace: if the first seven children exist but this one does not, id was set just
                // above, so the message names this seventh view and not an earlier one.
                val view7 = ViewFinder.findChildView(view, 2131297473) as MaterialTextView?
                if (view7 != null) {
                  id = 2131297474
                  val view8 = ViewFinder.findChildView(view, 2131297474) as MaterialTextView?
                  if (view8 != null) {
                    // As with the pie-chart item, the single root instance fills two parameters,
                    // followed by the eight children in lookup order.
                    return ListItemMusicMonthlyStateBinding(layout, layout, view1, view2, view3, view4, view5, view6, view7, view8)
                  }
                }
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
