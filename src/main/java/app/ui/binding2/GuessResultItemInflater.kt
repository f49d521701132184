/*
 * Creates a ListItemGuessResultBinding for the list_item_guess_result row. The layout is inflated
 * against parent without attaching, added to parent when attachToParent is true, and its name and
 * score text views are resolved before the binding is built.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ListItemGuessResultBinding
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3

object GuessResultItemInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ListItemGuessResultBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemGuessResultBinding {
        val root = inflater.inflate(
            app.ui.binding.R.layout.list_item_guess_result, parent, false
        )
        if (attachToParent) {
            parent.addView(root)
        }

        // Both name and score are required; if either ID is absent, a NullPointerException naming
        // it via getResourceName is thrown, after any addView above has already run.
        val name = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.name)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.name)}")
        val score = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.score)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.score)}")

        return ListItemGuessResultBinding(
            root as ConstraintLayout,
            name,
            score
        )
    }

}
