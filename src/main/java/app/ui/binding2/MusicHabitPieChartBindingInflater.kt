/*
 * Inflates a FrameLayout-rooted item with one required MusicHabitPieChartView child and returns
 * both as a ListItemMusicHabitPieChartBinding, as a Function3 of inflater, parent and attach flag.
 * Because there is only one lookup, there is no running id, and that single id is reported
 * directly on failure.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.ListItemMusicHabitPieChartBinding
import viewutil.ViewFinder
import ink.trantor.android.base.ui.MusicHabitPieChartView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

object MusicHabitPieChartBindingInflater: FunctionReferenceImpl(3, ListItemMusicHabitPieChartBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemMusicHabitPieChartBinding;", 0), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
  override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ListItemMusicHabitPieChartBinding {
    val view = p1.inflate(2131493031, p2, false)
    if (p3) {
      p2!!.addView(view)
    }
    val layout = view as FrameLayout
    val view1 = ViewFinder.findChildView(view, 2131296791) as MusicHabitPieChartView?
    if (view1 == null) {
      val resourceName = view.resources.getResourceName(2131296791)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    // The root is passed twice, filling both the root slot and a second FrameLayout slot of the
    // binding with the same instance.
    return ListItemMusicHabitPieChartBinding(layout, layout, view1)
  }
}
