package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.databinding.ListItemGenreBinding

/**
 * Builds a ListItemGenreBinding whose only required child is genreTextView.
 */
object GenreItemInflater {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemGenreBinding {
        // Passing false here means the root is added to parent only by the addView below.
        val root = inflater.inflate(R.layout.list_item_genre, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aGenreTextView =
                ViewBindings.findChildViewById<MaterialTextView>(it, R.id.genreTextView)
            if (aGenreTextView != null) {
                // Throws ClassCastException if the layout root is not a ConstraintLayout.
                return ListItemGenreBinding(it as ConstraintLayout,
                    aGenreTextView)
            } else {
                throw NullPointerException(
                    "Missing required view with ID: "
                            .plus(it.resources.getResourceName(R.id.genreTextView)))
            }
        }
    }
}
