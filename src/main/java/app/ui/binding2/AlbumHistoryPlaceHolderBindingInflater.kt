/*
 * Inflates the album-history placeholder row and wraps it in a ViewPairBinding without any child
 * lookups, so no missing-view failure can arise.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import ink.trantor.coneplayer.R
import app.ui.binding.ViewPairBinding

object AlbumHistoryPlaceHolderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewPairBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ViewPairBinding {
        val rootView = inflater.inflate(R.layout.list_item_album_history_place_holder, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The inflated root fills both constructor arguments.
        return ViewPairBinding(
            rootView,
            rootView
        )
    }
}
