/*
 * Inflates the music row detached, adds it to the parent on request, and hands the row to
 * ListItemMusicBinding.bind, which builds the binding from it.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import ink.trantor.coneplayer.R
import app.ui.binding.ListItemMusicBinding

object MusicBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListItemMusicBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ListItemMusicBinding {
        val rootView = inflater.inflate(R.layout.list_item_music, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // bind receives the row itself, not the parent, even when the row is attached.
        return ListItemMusicBinding.bind(rootView)
    }
}
