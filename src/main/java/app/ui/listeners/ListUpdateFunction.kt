/*
 * Pushes a new list into one of two adapters, chosen by type, with host and param cast unchecked
 * to match. Type 0 wraps each TagEntity in a music-tag QuickItem and submits the list to the
 * player menu's horizontal adapter. Any other type hands an already-built QuickItem list to
 * MainFragment2's media adapter.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import app.main.MainFragment2
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.coneplayer.ui.quickitem.tag.TagEntity

// 列表更新 (PlayerMenuFragment / MainFragment2)
internal class ListUpdateFunction(
    private val host: Fragment,
    private val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        when (type) {
            0 -> {
                val fragment = host as PlayerMenuFragment
                val entities = param as List<TagEntity>
                val items = entities.map { entity ->
                    QuickItem(ItemType.MUSIC_TAG_ITEM.dataType, ItemType.MUSIC_TAG_ITEM.viewType, entity)
                }
                fragment.horizontalAdapter.submitListWithCallback(items, null)
            }
            else -> {
                val fragment = host as MainFragment2
                val mediaList = param as List<QuickItem>
                fragment.mediaAdapter.onItemsReplaced(mediaList)
            }
        }
    }
}
