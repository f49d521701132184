/*
 * Binds a compact artist entry made of an image and a label. Every bind gives the image a squircle
 * outline. For artist items it also sets the label, sends taps to the shared listener and shows
 * artwork. When the item's extra data has an audio path, a thumbnail from that file is decoded on
 * an IO coroutine; otherwise the default cover is shown.
 */
package ink.trantor.coneplayer.ui.quickitem.artist

import animation2.dpIntToPx
import animation2.dpToPxInt
import animation2.setSquircleOutline
import app.image.launchOnMain
import app.image.launchOnIo
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import java.io.File
import ui.binding.ImageTextBinding

class JumpToArtistItemViewHolder(
    val binding: ImageTextBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) :
    QuickViewHolder(binding, scope = scope, callback = callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        // This runs before the type check, so items of any type get the rounded outline.
        binding.image.setSquircleOutline(20.dpIntToPx(binding.root.resources))
        if (item.dataType == ItemType.ARTIST_ITEM.dataType) {
            val artist = item.data as ArtistEntity
            binding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(adapterPosition, binding, item)
            }
            binding.text.text = artist.artist

            val audioPath = item.extraData?.getString("audioPath")
            if (audioPath != null) {
                scope.launchOnIo {
                    val imageFile = File(audioPath)
                    val thumb = ArtworkUtils.loadFileThumbnail(
                        imageFile,
                        40.dpToPxInt(itemView.resources),
                        true
                    )
                    // Views may only be changed on the main thread, so the decoded bitmap is
                    // handed back there.
                    scope.launchOnMain {
                        binding.image.setImageBitmap(thumb)
                    }
                }
            } else {
                binding.image.setImageResource(R.drawable.ic_default_cover)
            }

        }
    }
}
