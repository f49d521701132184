/*
 * Binds a compact album item showing a cover icon and the album name. The icon gets
 * CoverImageLoader's treatment once per holder in init. On each bind the thumbnail is decoded from
 * the item's audio file on an IO coroutine in the holder's scope and then set on the main thread.
 * An error drawable is shown when there is no path or no thumbnail, and tapping the icon reports
 * to the shared listener.
 */
package ink.trantor.coneplayer.ui.quickitem.album

import java.io.File
import animation2.setImageFromResource
import app.ui.actions.CoverImageLoader
import app.image.launchOnMain
import app.image.launchOnIo
import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ItemIconTextBinding
import app.ui.binding2.ItemType
import kotlinx.coroutines.CoroutineScope

class MiniAlbumItemViewHolder(
    val listItemMusicBinding: ItemIconTextBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemMusicBinding, scope, callback) {

    init {
        val albumCoverContainer=listItemMusicBinding.icon
        CoverImageLoader.applyCoverImage(albumCoverContainer,"albumCoverContainer",albumCoverContainer)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        if(item.dataType!=ItemType.MINI_ALBUM_ITEM.dataType){
            return
        }
        val entity=item.data as AlbumEntity
        val audioPath=item.extraData?.getString("audioPath")
        if (audioPath!=null){
            // Decoding runs off the main thread; the view is touched only inside the nested
            // launchOnMain.
            launchOnIo(scope){
                val thumbnail=ArtworkUtils.loadFileThumbnail(File(audioPath),500,true)
                launchOnMain(scope){
                    if(thumbnail!=null){
                        listItemMusicBinding.icon.setImageBitmap(thumbnail)
                    }else{
                        listItemMusicBinding.icon.setImageFromResource(R.drawable.cone_image_error_od)
                    }
                }
            }
        }else{
            // With no path no load is started, so the error image is set at once and the recycled
            // icon drops its old cover.
            listItemMusicBinding.icon.setImageFromResource(R.drawable.cone_image_error_od)
        }
        listItemMusicBinding.icon.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition,listItemMusicBinding,item)
        }
        listItemMusicBinding.text.text = entity.album
    }

}
