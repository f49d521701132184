/*
 * Inflates the license row and wraps its LinearLayout root, a library title and a license text in
 * an AudioInfoItemBinding. The row is inflated detached and added to the parent only when
 * attachToParent is true, which needs a non-null parent.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R
import viewutil.ViewFinder
import app.ui.binding.AudioInfoItemBinding

object LicenseBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AudioInfoItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): AudioInfoItemBinding {
        val rootView = inflater.inflate(R.layout.list_item_license, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // The title is looked up before the license, so when both are absent the message names
        // lib_title.
        val libTitle = ViewFinder.findChildViewById(rootView, R.id.lib_title) as MaterialTextView?
            ?: missingView(rootView, R.id.lib_title)
        val libLicense = ViewFinder.findChildViewById(rootView, R.id.lib_license) as MaterialTextView?
            ?: missingView(rootView, R.id.lib_license)
        return AudioInfoItemBinding(
            rootView as LinearLayout,
            libTitle,
            libLicense
        )
    }

    // Fails the same way generated binding code does when a required child view is absent
    private fun missingView(rootView: View, id: Int): Nothing {
        // Any missing ID raises a NullPointerException carrying its full resource name.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
