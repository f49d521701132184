/*
 * Binds a folder item into a list row. It fills the song count, wires click and long-click to the
 * shared listener, tints a circular background from the theme's primary color, and toggles the
 * block and pin icons from the entity flags. It shows the name and path with the search keyword
 * highlighted when one is set. Every step after super.bind runs only for the directory item type,
 * so rows bound with other types keep whatever state they had.
 */
package ink.trantor.coneplayer.ui.quickitem.dir

import animation2.createCircleDrawable
import animation2.getPrimaryColor
import animation2.hide
import animation2.resolveThemeColor
import animation2.show
import animation2.withAlpha
import app.ui.binding.DirListBinding
import app.ui.binding2.ItemType
import app.image.highlightKeyword
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem

class DirItemViewHolder(private val listItemDirListBinding: DirListBinding, scope: CoroutineScope, callback: ItemClickListener) : QuickViewHolder(listItemDirListBinding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        // This type check guards the cast below, so an item of another type skips binding
        // entirely.
        if (item.dataType == ItemType.DIR_ITEM.dataType) {
            val entity = item.data as DirEntity

            listItemDirListBinding.countText.text = ArtworkUtils.getFormattedString(R.string.d_songs, entity.audioCount)

            listItemDirListBinding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(getAbsoluteAdapterPosition(), listItemDirListBinding, item)
            }

            listItemDirListBinding.root.setOnLongClickListener {
                getAbsoluteAdapterPosition()
                quickItemClickListener.onItemClick(item, listItemDirListBinding)
                true
            }
            listItemDirListBinding.root.context.let { context ->
                listItemDirListBinding.ivBackground.setBackgroundDrawable(
                    createCircleDrawable(context, context.getPrimaryColor().withAlpha(20)))
                // Both icons are set on every bind, shown or hidden, because a recycled row would
                // otherwise keep a previous folder's icons.
                if (entity.isBlock) {
                    listItemDirListBinding.ivBlock.show()
                } else {
                    listItemDirListBinding.ivBlock.hide()
                }
                if (entity.isPined) {
                    listItemDirListBinding.pin.show()
                } else {
                    listItemDirListBinding.pin.hide()
                }
                // A blank keyword, including one of only whitespace, shows plain text. Otherwise
                // both name and path mark the keyword in the theme's error color.
                if (item.highLightWord.isBlank()){
                    listItemDirListBinding.nameText.text = entity.name
                    listItemDirListBinding.pathText.text = entity.absolutePath
                }else {
                    listItemDirListBinding.nameText.text = entity.name.highlightKeyword(itemView.context.resolveThemeColor(android.R.attr.colorError), item.highLightWord)
                    listItemDirListBinding.pathText.text = entity.absolutePath.highlightKeyword(itemView.context.resolveThemeColor(android.R.attr.colorError), item.highLightWord)
                }
            }
        }
    }
}
