/*
 * Inflates the album list-item layout and wraps its root and six child views into an AlbumBinding
 * in one static call. The layout is inflated without attaching, and the root is added to the
 * parent afterwards only when asked, so the caller gets the item root back rather than the parent.
 * The children are looked up one after another in a fixed order, each only once the previous one
 * was found. The first absent one ends the call with a NullPointerException naming its resource.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import app.ui.binding.AlbumBinding

/**
 * Builds a AlbumBinding; all six children, from frameLayout to titleTextView, must exist
 * or inflation throws.
 */
object AlbumItemInflater {
    /**
     * JvmStatic lets Java callers call AlbumItemInflater.inflate directly, without going through
     * the object instance. Passing parent with attachToParent false lets the inflater build layout
     * params for the root from parent while still returning the item root. parent may be null only
     * when attachToParent is false, since the !! below throws otherwise.
     */
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AlbumBinding {
        val root = inflater.inflate(R.layout.list_item_album, parent, false)
        if (attachToParent) {
            // Adding the root after inflation has the same effect as attaching during inflate, but
            // root stays the returned view. This runs before the child lookups, so if a child is
            // missing, root is still left attached to parent.
            parent!!.addView(root)
        }
        root.let {
            val aFrameLayout = ViewBindings.findChildViewById<FrameLayout>(it, R.id.frameLayout)
            if (aFrameLayout != null) {
                val aCheckImageView = ViewBindings.findChildViewById<AppCompatImageView>(it, R.id.checkImageView)
                if (aCheckImageView != null) {
                    val aEditView = ViewBindings.findChildViewById<AppCompatImageView>(it, R.id.editView)
                    if (aEditView != null) {
                        val aCoverImageView = ViewBindings.findChildViewById<AppCompatImageView>(it, R.id.coverImageView)
                        if (aCoverImageView != null) {
                            val aSubtitleTextView =
                                ViewBindings.findChildViewById<MaterialTextView>(it, R.id.subtitleTextView)
                            if (aSubtitleTextView != null) {
                                val aTitleTextView =
                                    ViewBindings.findChildViewById<MaterialTextView>(it, R.id.titleTextView)
                                if (aTitleTextView != null) {
                                    // The root is cast to ConstraintLayout only here, so a layout
                                    // whose top element is another type fails with
                                    // ClassCastException after all six lookups have succeeded.
                                    return AlbumBinding(
                                        it as ConstraintLayout,
                                        aFrameLayout,
                                        aCheckImageView,
                                        aEditView,
                                        aCoverImageView,
                                        aSubtitleTextView,
                                        aTitleTextView
                                    )
                                } else {
                                    // The message is the fixed prefix plus the full resource name
                                    // from getResourceName, in package:type/entry form, so the log
                                    // shows exactly which id is absent.
                                    throw NullPointerException("Missing required view with ID: ".plus(
                                        it.resources.getResourceName(R.id.titleTextView)))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(
                                    it.resources.getResourceName(R.id.subtitleTextView)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(
                                it.resources.getResourceName(R.id.coverImageView)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            it.resources.getResourceName(R.id.editView)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        it.resources.getResourceName(R.id.checkImageView)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(
                    it.resources.getResourceName(R.id.frameLayout)))
            }
        }
    }
}
