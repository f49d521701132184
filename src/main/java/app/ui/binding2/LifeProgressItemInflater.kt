/*
 * Inflates list_item_life_progress and wraps its ConstraintLayout root and the LifeProgressView
 * child with ID progress in a ProgressBinding, adding the root to parent first when requested.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ink.trantor.android.base.ui.LifeProgressView
import kotlin.jvm.functions.Function3
import app.ui.binding.ProgressBinding

object LifeProgressItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ProgressBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ProgressBinding {
        val root = inflater.inflate(
            app.ui.binding.R.layout.list_item_life_progress, parent, false
        )
        if (attachToParent) {
            parent.addView(root)
        }

        // The lookup is typed as LifeProgressView, so the layout must hold that view under
        // progress; a missing ID throws with its resource name.
        val progress = ViewBindings.findChildViewById<LifeProgressView>(root, app.ui.binding.R.id.progress)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.progress)}")

        return ProgressBinding(
            root as ConstraintLayout,
            progress
        )
    }

}
