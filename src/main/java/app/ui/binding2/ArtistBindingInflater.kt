/*
 * Produces an ArtistBinding from list_item_artist through a three-argument function object. invoke
 * inflates the row detached and attaches it only on request. It then looks up a cover image, a
 * subtitle and a title in that order, failing with the missing view's resource name, and returns
 * them with the ConstraintLayout root.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import app.ui.binding.ArtistBinding

/**
 * Constructor values go only to FunctionReferenceImpl's reference metadata.
 */
class ArtistBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = ArtistBindingInflater(3, ArtistBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ArtistBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ArtistBinding {
        val root = inflater.inflate(R.layout.list_item_artist, parent, false)
        // The explicit addView replaces inflate's own attach, so a true flag with a null parent
        // fails on the !!.
        if (attachToParent) parent!!.addView(root)
        val id1 = 2131297110
        // Resources.getResourceName throws its own not-found exception if the ID is unknown to the
        // resources, instead of producing this message.
        val cover = ViewFinder.findChild(root, id1) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = 2131297510
        val subtitle = ViewFinder.findChild(root, id2) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        val id3 = 2131297512
        val title = ViewFinder.findChild(root, id3) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id3)}")
        // The root must be a ConstraintLayout or the cast throws, and the argument order must
        // match the constructor: cover, subtitle, title.
        return ArtistBinding(
            root as ConstraintLayout,
            cover,
            subtitle,
            title,
        )
    }
}
