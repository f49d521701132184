/*
 * Inflates list_item_playback_settings into a ListItemPlaybackSettingsBinding through a
 * three-argument function object. The row is inflated detached, attached only when requested, and
 * then searched for an image view and a subtitle text view. Both are required; the first one
 * missing stops the call with its resource name. Both are returned with the ConstraintLayout root.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ListItemPlaybackSettingsBinding
import viewutil.ViewFinder
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * FunctionReferenceImpl stores these values as metadata only.
 */
class PlaybackSettingsBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    companion object {
        @JvmField
        val instance = PlaybackSettingsBindingInflater(3, ListItemPlaybackSettingsBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Link/trantor/coneplayer/databinding/ListItemPlaybackSettingsBinding;", 0)
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemPlaybackSettingsBinding {
        val root = inflater.inflate(R.layout.list_item_playback_settings, parent, false)
        // With a true flag and a null parent, the !! throws before either lookup.
        if (attachToParent) parent!!.addView(root)
        val id1 = 2131296844
        // A null lookup result leads to the elvis error, while a non-image view under this ID
        // throws ClassCastException instead.
        val image = ViewFinder.findChild(root, id1) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id1)}")
        val id2 = 2131297552
        val subtitle = ViewFinder.findChild(root, id2) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id2)}")
        // The root must be a ConstraintLayout, followed by image and then subtitle, as the
        // constructor orders them.
        return ListItemPlaybackSettingsBinding(
            root as ConstraintLayout,
            image,
            subtitle,
        )
    }
}
