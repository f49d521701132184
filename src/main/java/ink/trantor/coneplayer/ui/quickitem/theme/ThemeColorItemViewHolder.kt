/*
 * Binds a ThemeColorEntity into a card tile whose look depends on the item's view type.
 * Theme-color items are tinted with the entity's primary color, and background items get a fixed
 * drawable. Every tile forwards a bouncy click to the shared listener and shows its check image
 * only while the item is selected.
 */
package ink.trantor.coneplayer.ui.quickitem.theme

import animation2.hide
import animation2.setBouncyClickListener
import animation2.show

import ink.trantor.quickui.quickadapter.QuickViewHolder

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem


import app.ui.binding.CardImageBinding

import app.ui.binding2.ItemType
import kotlinx.coroutines.CoroutineScope

class ThemeColorItemViewHolder(
    private val listItemThemeColorBinding: CardImageBinding,
    scope: CoroutineScope, callback: ItemClickListener
) : QuickViewHolder(listItemThemeColorBinding, scope, callback) {

    override fun bind(item: QuickItem) {
        val themeColorData = item.data
        val type = item.viewType
        if (themeColorData is ThemeColorEntity) {
            // The two view-type checks are independent, so a type matching neither leaves the card
            // as it was.
            if (type == ItemType.THEME_COLOR_ITEM.viewType)
                listItemThemeColorBinding.card.setCardBackgroundColor(themeColorData.primaryColor)
            if (type == ItemType.BACKGROUND_ITEM.viewType) {
                // fixed drawable resource id
                listItemThemeColorBinding.card.setBackgroundResource(2131230956)
            }

            // 绑定点击事件
            listItemThemeColorBinding.root.setBouncyClickListener {
                quickItemClickListener.onItemLongClick(
                    absoluteAdapterPosition,
                    listItemThemeColorBinding,
                    item
                )
            }

            // 绑定选中事件
            val imageView = listItemThemeColorBinding.image
            // Both branches are needed because the view is reused, so an unselected item must hide
            // an image left visible by an earlier bind.
            if (item.isSelected) {
                imageView.show()
            } else {
                imageView.hide()
            }
        }
    }
}
