/*
 * Builds an AudioInfoItemBinding from a freshly inflated layout whose root must be a LinearLayout
 * holding two MaterialTextView children, and serves as a Function3 of inflater, parent and attach
 * flag. The lookups run in order, and the id variable is advanced before each one, so a failure
 * reports the child that was being sought.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.binding.AudioInfoItemBinding

object AudioInfoBindingInflater: FunctionReferenceImpl(3, AudioInfoItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/AudioInfoItemBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): AudioInfoItemBinding {
    val view = p1.inflate(2131493004, p2, false)
    if (p3) {
      p2!!.addView(view)
    }
    // id of the view reported when a lookup fails
    var id = 2131297028
    // For example, if this first child is present but the next is not, id has already moved to the
    // second value when the exception is built.
    val view1 = ViewFinder.findChildView(view, 2131297028) as MaterialTextView?
    if (view1 != null) {
      id = 2131297577
      val view2 = ViewFinder.findChildView(view, 2131297577) as MaterialTextView?
      if (view2 != null) {
        return AudioInfoItemBinding(view as LinearLayout, view1, view2)
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
