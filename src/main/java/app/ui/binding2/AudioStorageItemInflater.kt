/*
 * Builds a ListItemAudioStorageBinding by hand from the list_item_audio_storage layout. It
 * inflates the row detached, adds it to parent if asked, then looks up the five required children
 * and wraps them with the root. Being a Function3 object, it can be handed around as a binding
 * factory, and each call returns a fresh row with no shared state.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.ListItemAudioStorageBinding
import kotlin.jvm.functions.Function3

object AudioStorageItemInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ListItemAudioStorageBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemAudioStorageBinding {
        // Passing parent with attach set to false lets parent supply layout params while inflate
        // still returns the layout's own root; with true it would return parent, and the
        // MaterialCardView cast below would fail.
        val root = inflater.inflate(
            app.ui.binding.R.layout.list_item_audio_storage, parent, false
        )
        if (attachToParent) {
            parent.addView(root)
        }

        // Each lookup fails fast with a NullPointerException naming the ID in package:id/prefix
        // form, rather than letting a binding be built with a null view.
        val prefix = ViewBindings.findChildViewById<AppCompatImageView>(root, app.ui.binding.R.id.prefix)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.prefix)}")
        val suffix = ViewBindings.findChildViewById<AppCompatImageView>(root, app.ui.binding.R.id.suffix)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.suffix)}")
        val title = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.title)}")
        val description = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.description)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.description)}")
        val subtitle = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.subtitle)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.subtitle)}")

        return ListItemAudioStorageBinding(
            root as MaterialCardView,
            prefix,
            suffix,
            title,
            description,
            subtitle
        )
    }

}
