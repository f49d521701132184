/*
 * Binds one folder row of the media-library browser. The folder name is shown, with the search
 * keyword highlighted in the theme's error color when the keyword is not blank. The icon gets a
 * circular background in the primary color passed through withAlpha(20). Tap and long press both
 * pass the item and its binding to the ItemClickListener inherited from QuickViewHolder.
 */
package ink.trantor.coneplayer.ui.personal.settings.lordedex

import animation2.createCircleDrawable
import animation2.getPrimaryColor
import animation2.resolveThemeColor
import animation2.withAlpha
import app.ui.binding.ListItemMediaLibraryFolderBinding
import app.ui.binding2.ItemType
import app.image.highlightKeyword
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem

class MediaLibraryFolderItemViewHolder(
    private val binding: ListItemMediaLibraryFolderBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {
    override fun bind(item: QuickItem) {
        super.bind(item)
        if (item.dataType == ItemType.MEDIA_LIBRARY_BROWSE_FOLDER.dataType) {
            // Data of any other type stops the bind here, so the title, listeners and icon keep
            // whatever an earlier item set.
            val folderName = (item.data as? MediaLibraryBrowseFolderItem)?.folderName ?: return
            val keyword = item.highLightWord

            if (keyword.isNotBlank()) {
                binding.title.text =
                    folderName.highlightKeyword(
                        itemView.context.resolveThemeColor(android.R.attr.colorError),
                        keyword
                    )
            } else {
                binding.title.text = folderName
            }
            binding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(
                    absoluteAdapterPosition,
                    binding,
                    item
                )
            }
            binding.root.setOnLongClickListener {
                quickItemClickListener.onItemClick(
                    item,
                    binding
                )
                absoluteAdapterPosition
                // Returning true consumes the long press, so no ordinary click follows from the
                // same gesture.
                true
            }
            binding.icon.setBackgroundDrawable(
                createCircleDrawable(
                    binding.root.context,
                    binding.root.context.getPrimaryColor().withAlpha(20)
                )
            )
        }
    }
}
