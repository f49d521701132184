/*
 * Inflates list_item_music detached, adds it to parent when asked, and hands the inflated root to
 * ListItemMusicBinding.bind to build the binding instead of looking up children here.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemMusicBinding
import kotlin.jvm.functions.Function3

object MusicItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ListItemMusicBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemMusicBinding {
        val root = inflater.inflate(app.ui.binding.R.layout.list_item_music, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        return ListItemMusicBinding.bind(root)
    }

}
