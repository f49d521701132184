/*
 * Inflates a ConstraintLayout-rooted item and checks that four children exist, but returns an
 * ImageTextBinding built from only the second image view and the second text view. The first image
 * view and the first text view are looked up purely as presence checks: if either is absent the
 * call still throws, but neither is kept. A failure reports whichever child is currently held in
 * id.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import ui.binding.ImageTextBinding

/**
 * Adapts ImageTextBinding.inflate to a Function3. The arity of 3 matches the three
 * parameters of invoke.
 */
object PinedPlaybackListBindingInflater: FunctionReferenceImpl(3, ImageTextBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ImageTextBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ImageTextBinding {
    val view = p1.inflate(2131493040, p2, false)
    if (p3) {
      p2!!.addView(view)
    }
    // id of the view reported when a lookup fails
    var id = 2131297112
    // The result is discarded and only the null check matters, so removing this child from the
    // layout would make every inflation fail.
    if ((ViewFinder.findChildView(view, 2131297112) as AppCompatImageView?) != null) {
      id = 2131297123
      val view1 = ViewFinder.findChildView(view, 2131297123) as AppCompatImageView?
      if (view1 != null) {
        id = 2131297513
        // The same presence-only check applies to the first text view; the binding's text slot
        // receives the later one.
        if ((ViewFinder.findChildView(view, 2131297513) as MaterialTextView?) != null) {
          id = 2131297550
          val view2 = ViewFinder.findChildView(view, 2131297550) as MaterialTextView?
          if (view2 != null) {
            return ImageTextBinding(view as ConstraintLayout, view1, view2)
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
