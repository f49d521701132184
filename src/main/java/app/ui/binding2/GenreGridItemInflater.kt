/*
 * Inflates the genre grid tile and returns a GenreGridBinding of its ConstraintLayout root,
 * background image, genre text and gradient overlay view. Inflation never attaches directly; the
 * root is added to parent afterwards only on request. Children are resolved in the order
 * backImageView, genreTextView, gradientBackgroundView, and the first one missing stops the call
 * with a NullPointerException carrying its resource name.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import app.ui.binding.GenreGridBinding

/**
 * Builds a GenreGridBinding; backImageView, genreTextView and gradientBackgroundView must
 * all exist.
 */
object GenreGridItemInflater {
    /**
     * If attachToParent is true and parent is null, the !! below throws before inflation results
     * are checked.
     */
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GenreGridBinding {
        val root = inflater.inflate(R.layout.list_item_genre_grid, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        root.let {
            val aBackImageView =
                ViewBindings.findChildViewById<AppCompatImageView>(it, R.id.backImageView)
            if (aBackImageView != null) {
                val aGenreTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(it, R.id.genreTextView)
                if (aGenreTextView != null) {
                    // gradientBackgroundView is looked up as a plain View, so a view of any type
                    // with that id satisfies the check.
                    val aGradientBackgroundView = ViewBindings.findChildViewById<View>(it, R.id.gradientBackgroundView)
                    if (aGradientBackgroundView != null) {
                        // The ConstraintLayout cast happens only after all three children were
                        // found, so a wrong root type surfaces as ClassCastException rather than
                        // as a missing-view error.
                        return GenreGridBinding(
                        it as ConstraintLayout, aBackImageView,
                            aGenreTextView,
                            aGradientBackgroundView)
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            it.resources.getResourceName(R.id.gradientBackgroundView)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        it.resources.getResourceName(R.id.genreTextView)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(
                    it.resources.getResourceName(R.id.backImageView)))
            }
        }
    }
}
