package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ListItemAlbumHistoryPlaceHolderBinding
import ink.trantor.coneplayer.R

object AlbumHistoryPlaceHolderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListItemAlbumHistoryPlaceHolderBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemAlbumHistoryPlaceHolderBinding {
        // This layout has no child lookups, and the root is the only view the binding holds.
        val rootView = inflater.inflate(R.layout.list_item_album_history_place_holder, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The same root view fills both constructor arguments.
        return ListItemAlbumHistoryPlaceHolderBinding(
            rootView,
            rootView
        )
    }
}
