/*
 * Binds one artist row in a list. When the item carries the artist data type, it casts the data to
 * ArtistEntity and fills the subtitle with the album and track counts. It sends taps and long
 * presses to the shared ItemClickListener, shows or hides the pin icon, and sets the title,
 * tinting any search match. Items of any other type get only the base bind.
 */
package ink.trantor.coneplayer.ui.quickitem.artist

import animation2.hide
import animation2.resolveThemeColor
import animation2.show
import app.image.highlightKeyword
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ArtistBinding
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

class ArtistItemViewHolder(
    private val listItemMusicBinding: ArtistBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemMusicBinding,scope = scope, callback = callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)

        // The ArtistEntity cast on the next line depends on this type check matching the data's
        // real class.
        if (item.dataType == ItemType.ARTIST_ITEM.dataType) {
            val data = item.data as ArtistEntity
            // Both counts are passed as strings into the format resource, so 3 albums and 25
            // tracks become the arguments "3" and "25".
            listItemMusicBinding.subtitle.text =
                ArtworkUtils.getFormattedString(
                    R.string.many_albums_and_song,
                    data.numberOfAlbums.toString(),data.numberOfTracks.toString()
                )

            // set item click listener
            listItemMusicBinding.root.setOnClickListener {
                quickItemClickListener.onItemLongClick(absoluteAdapterPosition, listItemMusicBinding,item)
            }
            listItemMusicBinding.root.setOnLongClickListener {
                quickItemClickListener.onItemClick(item, listItemMusicBinding)

                // Returning true marks the long press as handled, so no ordinary click follows it.
                true
            }

            if (data.isPin) {
                listItemMusicBinding.pinIcon.show()
            } else {
                listItemMusicBinding.pinIcon.hide()
            }
            // An empty or whitespace-only word takes the plain branch; otherwise matches are
            // tinted with the theme's colorError.
            if (item.highLightWord.isNotBlank()) {
                listItemMusicBinding.title.text =  data.artist.highlightKeyword(itemView.context.resolveThemeColor(android.R.attr.colorError), item.highLightWord)
            } else {
                listItemMusicBinding.title.text =  data.artist
            }
        }

    }
}
