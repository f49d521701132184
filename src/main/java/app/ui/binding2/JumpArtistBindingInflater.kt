/*
 * Inflates a ConstraintLayout-rooted item and binds its AppCompatImageView and MaterialTextView
 * into an ImageTextBinding, usable as a Function3 of inflater, parent and attach flag. Both
 * children are required, and whichever lookup fails first is the one named in the thrown
 * NullPointerException.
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

object JumpArtistBindingInflater: FunctionReferenceImpl(3, ImageTextBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ImageTextBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ImageTextBinding {
    // Inflating without attaching returns the item root itself, which the ConstraintLayout cast
    // below needs; the view is attached to the parent only when the flag is true.
    val view = p1.inflate(2131493019, p2, false)
    if (p3) {
      p2!!.addView(view)
    }
    // id of the view reported when a lookup fails
    var id = 2131296396
    val view1 = ViewFinder.findChildView(view, 2131296396) as AppCompatImageView?
    if (view1 != null) {
      id = 2131297513
      val view2 = ViewFinder.findChildView(view, 2131297513) as MaterialTextView?
      if (view2 != null) {
        return ImageTextBinding(view as ConstraintLayout, view1, view2)
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
