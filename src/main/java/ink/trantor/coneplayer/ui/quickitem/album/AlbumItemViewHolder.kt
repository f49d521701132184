/*
 * Binds an album row in a quick-adapter list from an AlbumEntity payload. The cover's squircle
 * outline is set once per holder in init. Each bind then loads the cover art from the item's audio
 * path, wires tap and long-press on the cover container to the shared click listener, sets both
 * badges and fills the title and subtitle. Every visible field is assigned on each matching bind,
 * so a recycled holder keeps none of the previous album's state.
 */
package ink.trantor.coneplayer.ui.quickitem.album

import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.image.highlightKeyword
import animation2.hide
import animation2.resolveThemeColor
import animation2.setSquircleOutline
import animation2.show
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.AlbumBinding
import app.ui.binding2.ItemType
import kotlinx.coroutines.CoroutineScope

class AlbumItemViewHolder(
    private val listItemMusicBinding: AlbumBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemMusicBinding, scope, callback) {

    init {
        val albumCoverContainer=listItemMusicBinding.albumCoverContainer
        albumCoverContainer.setSquircleOutline(AppSettings.getGlobalCornerRadius())
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Only ALBUM_ITEM items get past this check, which is what lets the unchecked AlbumEntity
        // cast below hold.
        if(item.dataType!=ItemType.ALBUM_ITEM.dataType){
            return
        }
        val entity=item.data as AlbumEntity
        // Null when extraData or the key is absent; it is handed to setAlbumArt unchanged.
        val audioPath=item.extraData?.getString("audioPath")
        val musicCover=listItemMusicBinding.musicCover
        ArtworkUtils.setAlbumArt(musicCover,audioPath,scope)
        listItemMusicBinding.albumCoverContainer.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition,listItemMusicBinding,item)
        }
        listItemMusicBinding.albumCoverContainer.setOnLongClickListener {
            absoluteAdapterPosition
            quickItemClickListener.onItemClick(item,listItemMusicBinding)
            true
        }
        if (entity.isBlock){
            listItemMusicBinding.ivBlock.show()
        }else{
            listItemMusicBinding.ivBlock.hide()
        }
        if (entity.isPined){
            listItemMusicBinding.ivPin.show()
        }else{
            listItemMusicBinding.ivPin.hide()
        }
        val highLightWord=item.highLightWord
        val s1=ArtworkUtils.getFormattedString(R.string.artist_albumCount, entity.numberOfSongs,entity.simpleYear,entity.artistWithoutUnknown)
        // While a search word is set, the subtitle switches from the formatted count/year/artist
        // line to the album artist, and matches in both texts are tinted with the theme's
        // colorError.
        if(highLightWord.isNotBlank()){
            listItemMusicBinding.tvSubtitle.text=entity.albumArtist.orEmpty().highlightKeyword(itemView.context.resolveThemeColor(android.R.attr.colorError), highLightWord)
            listItemMusicBinding.tvTitle.text=entity.album.highlightKeyword(itemView.context.resolveThemeColor(android.R.attr.colorError), highLightWord)
        }else{
            listItemMusicBinding.tvSubtitle.text=s1
            listItemMusicBinding.tvTitle.text=entity.album
        }
    }

}
