package ink.trantor.coneplayer.ui.quickitem.artist

import animation2.dpIntToPx
import animation2.dpToPxInt
import animation2.setSquircleOutline
import app.image.launchOnIo
import app.image.launchOnMain
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemJumpArtistBinding
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope
import java.io.File

class JumpToArtistItemViewHolder(
    val binding: ListItemJumpArtistBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) :
    QuickViewHolder(binding, scope = scope, callback = callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Applied on every bind and before the type check, so non-artist items also get the 20dp
        // outline.
        binding.b.setSquircleOutline(20.dpIntToPx(binding.a.resources))
        if (item.dataType == ItemType.ARTIST_ITEM.value) {
            // The cast depends on the ARTIST_ITEM check above.
            val artist = item.data as ArtistEntity
            binding.a.setOnClickListener {
                quickItemClickListener.onItemLongClick(adapterPosition, binding, item)
            }
            binding.c.text = artist.artist

            // With no audio path, the default cover is set instead. This also replaces a thumbnail
            // left over from a recycled item.
            val audioPath = item.extraData?.getString("audioPath")
            if (audioPath != null) {
                scope.launchOnMain {
                    val imageFile = File(audioPath)
                    // The thumbnail is requested at 40dp converted to pixels for the current
                    // resources.
                    val thumb = ArtworkUtils.loadFileThumbnail(
                        imageFile,
                        40.dpToPxInt(resource()),
                        true
                    )
                    scope.launchOnIo {
                        binding.b.setImageBitmap(thumb)
                    }
                }
            } else {
                binding.b.setImageResource(R.drawable.ic_default_cover)
            }

        }
    }
}
