/*
 * Binds a genre as a single text row. For GENRE_ITEM data it shows the name, highlighted with the
 * theme's error color when a search word is present. Taps on the row go to the click listener with
 * the row's absolute adapter position, the binding and the item.
 */
package ink.trantor.coneplayer.ui.quickitem.genre

import app.image.highlightKeyword
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import kotlinx.coroutines.CoroutineScope
import app.ui.binding2.ItemType
import animation2.resolveThemeColor
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.ui.binding.ConstraintTextBinding

class GenreItemViewHolder(
    private val listItemMusicBinding: ConstraintTextBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemMusicBinding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)

        // Other data types return after super.bind, leaving the text as it was.
        if (item.dataType != ItemType.GENRE_ITEM.dataType) return

        val entity = item.data as GenreEntity
        listItemMusicBinding.root.setOnClickListener {
            quickItemClickListener.onItemLongClick(
                absoluteAdapterPosition,
                listItemMusicBinding,
                item
            )
        }

        val highlightKeywords = item.highLightWord
        // A blank search word means no highlight, so the plain name is shown.
        if (highlightKeywords.isNotBlank()) {
            listItemMusicBinding.text.text = entity.name.highlightKeyword(itemView.context.resolveThemeColor(android.R.attr.colorError), highlightKeywords)
        }else{
            listItemMusicBinding.text.text = entity.name
        }
    }
}
