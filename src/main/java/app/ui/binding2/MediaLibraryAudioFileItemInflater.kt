/*
 * Creates a ListItemMediaLibraryAudioFileBinding for one audio file row. It inflates
 * list_item_media_library_audio_file without attaching, adds it to parent if requested, then
 * resolves the check image and the label and subtitle text views. Each call yields a new
 * independent binding, and the object holds no state.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ListItemMediaLibraryAudioFileBinding
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function3

object MediaLibraryAudioFileItemInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ListItemMediaLibraryAudioFileBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemMediaLibraryAudioFileBinding {
        // parent is passed only so its layout params apply; attaching is left to addView so that
        // the returned root stays the row itself.
        val root = inflater.inflate(
            app.ui.binding.R.layout.list_item_media_library_audio_file, parent, false
        )
        if (attachToParent) {
            parent.addView(root)
        }

        // Lookups run in the order check, label, subtitle, and the first missing one throws with
        // its ID.
        val check = ViewBindings.findChildViewById<AppCompatImageView>(root, app.ui.binding.R.id.check)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.check)}")
        val label = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.label)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.label)}")
        val subtitle = ViewBindings.findChildViewById<MaterialTextView>(root, app.ui.binding.R.id.subtitle)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(app.ui.binding.R.id.subtitle)}")

        return ListItemMediaLibraryAudioFileBinding(
            root as ConstraintLayout,
            check,
            label,
            subtitle
        )
    }

}
