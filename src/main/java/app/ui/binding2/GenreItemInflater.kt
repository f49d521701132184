/*
 * Inflates the plain genre list row and returns a ConstraintTextBinding of its root and
 * genreTextView. When that text view is absent, it throws a NullPointerException with the full
 * resource name.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import app.ui.binding.ConstraintTextBinding

/**
 * Builds a ConstraintTextBinding whose only required child is genreTextView.
 */
object GenreItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ConstraintTextBinding {
        val root = inflater.inflate(R.layout.list_item_genre, parent, false)
        // Adding the root after a non-attaching inflate keeps the item root, not parent, as the
        // view the binding wraps.
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aGenreTextView =
                ViewBindings.findChildViewById<MaterialTextView>(it, R.id.genreTextView)
            if (aGenreTextView != null) {
                // The root must be a ConstraintLayout; the cast is reached only once genreTextView
                // has been found.
                return ConstraintTextBinding(it as ConstraintLayout,
                    aGenreTextView)
            } else {
                throw NullPointerException(
                    "Missing required view with ID: "
                            .plus(it.resources.getResourceName(R.id.genreTextView)))
            }
        }
    }
}
