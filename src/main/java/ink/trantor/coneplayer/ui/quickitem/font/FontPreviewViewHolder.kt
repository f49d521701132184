package ink.trantor.coneplayer.ui.quickitem.font

import android.graphics.Typeface
import android.view.View
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemFontPreviewBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * One font to choose: its name, a sample line in the font itself (the system font for the row
 * without a file), and a check on the font in use. A tap reports onItemLongClick (use the font),
 * a long press onItemClick (its menu).
 */
class FontPreviewViewHolder(
    private val binding: ListItemFontPreviewBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? FontPreviewEntity ?: return
        binding.fontPreviewText.text = data.previewText
        val file = File(data.fontFileAbsolutePath)
        val typeface = if (data.fontFileAbsolutePath.isNotBlank() && file.isFile) {
            runCatching { Typeface.createFromFile(file) }.getOrDefault(Typeface.DEFAULT)
        } else {
            Typeface.DEFAULT
        }
        binding.fontPreviewSample.typeface = typeface
        binding.checkIcon.visibility = if (data.isAppliedFont) View.VISIBLE else View.INVISIBLE
        binding.rootView.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
        binding.rootView.setOnLongClickListener {
            quickItemClickListener.onItemClick(item, binding)
            true
        }
    }
}
