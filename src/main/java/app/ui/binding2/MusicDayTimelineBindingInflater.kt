/*
 * Inflates the day-timeline row, which nests a music row, and builds a
 * ListItemMusicDayTimelineBinding from its ConstraintLayout root, the nested music binding, two
 * line views and a time text. The guideline is required but not kept. Lookups run in order, and
 * the first absent ID ends the call through missingView with a NullPointerException.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.ListItemMusicDayTimelineBinding
import ink.trantor.coneplayer.R
import viewutil.ViewFinder
import app.ui.binding.ListItemMusicBinding

object MusicDayTimelineBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListItemMusicDayTimelineBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemMusicDayTimelineBinding {
        val rootView = inflater.inflate(R.layout.list_item_music_day_timeline, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // Only checked for presence; the binding does not keep it
        ViewFinder.findChildViewById(rootView, R.id.guideline) as Guideline?
            ?: missingView(rootView, R.id.guideline)
        // This child is the nested music row. It is typed only as View because
        // ListItemMusicBinding.bind takes the view and builds the inner binding from it.
        val musicLayout = ViewFinder.findChildViewById(rootView, R.id.music_layout) as View?
            ?: missingView(rootView, R.id.music_layout)
        // This runs before the remaining lookups, so the nested binding is already built even when
        // a later child turns out to be missing.
        val musicLayoutBinding = ListItemMusicBinding.bind(musicLayout)
        // Both line views are accepted as any View type.
        val vLine1 = ViewFinder.findChildViewById(rootView, R.id.v_line_1) as View?
            ?: missingView(rootView, R.id.v_line_1)
        val vLine2 = ViewFinder.findChildViewById(rootView, R.id.v_line_2) as View?
            ?: missingView(rootView, R.id.v_line_2)
        val timeTextView = ViewFinder.findChildViewById(rootView, R.id.time_text_view) as MaterialTextView?
            ?: missingView(rootView, R.id.time_text_view)
        return ListItemMusicDayTimelineBinding(
            rootView as ConstraintLayout,
            musicLayoutBinding,
            vLine1,
            vLine2,
            timeTextView
        )
    }

    // Fails the same way generated binding code does when a required child view is absent
    private fun missingView(rootView: View, id: Int): Nothing {
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
