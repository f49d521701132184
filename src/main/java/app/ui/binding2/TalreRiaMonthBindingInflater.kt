/*
 * Inflates one month row of the listening heat list and builds a ListItemListeningHeatMonthBinding
 * from its LinearLayout root, a month label and a CustomMonthView. The lookups follow the detached
 * inflate and the optional attach, and a missing child ends the call through missingView with a
 * NullPointerException.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ListItemListeningHeatMonthBinding
import ink.trantor.android.base.ui.CustomMonthView
import ink.trantor.coneplayer.R
import viewutil.ViewFinder

object TalreRiaMonthBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListItemListeningHeatMonthBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemListeningHeatMonthBinding {
        val rootView = inflater.inflate(R.layout.list_item_listening_heat_month, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // The label is cast to the plain TextView type, so any TextView subclass under this ID
        // passes.
        val monthLabel = ViewFinder.findChildViewById(rootView, R.id.month_label) as TextView?
            ?: missingView(rootView, R.id.month_label)
        val monthView = ViewFinder.findChildViewById(rootView, R.id.month_view) as CustomMonthView?
            ?: missingView(rootView, R.id.month_view)
        return ListItemListeningHeatMonthBinding(
            rootView as LinearLayout,
            monthLabel,
            monthView
        )
    }

    // Fails the same way generated binding code does when a required child view is absent
    private fun missingView(rootView: View, id: Int): Nothing {
        // getResourceName returns the package:type/entry form, so the message ends in
        // package:id/month_view when that child is absent.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
