/*
 * Binds one playlist row: its name, song count, cover icon and tint, and a selection radio or pin
 * marker. bind takes a PlaylistWithSongCount from the item and picks the name and icon by its
 * type. Types 1, 2 and 3 get fixed string and drawable resources, and any other type shows its own
 * name with a generic icon. Taps and long presses go to the shared click listener, and what they
 * send depends on uiMode. Listeners and visibility are set again on each bind, so a recycled
 * holder acts for the item it last bound.
 */
package ink.trantor.coneplayer.ui.quickitem.audiocollection

import animation2.getPrimaryColor
import animation2.hide
import animation2.resolveThemeColor
import animation2.setImageFromResource
import animation2.setSquircleOutline
import animation2.show
import animation2.withAlpha
import app.ui.binding.ListItemPlaybackListBinding
import app.ui.binding2.ItemType
import app.image.highlightKeyword
import app.image.tintSrcIn
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import kotlinx.coroutines.CoroutineScope

class PlaybackListItemViewHolder(
    private val listItemPlaybackListBinding: ListItemPlaybackListBinding, scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(listItemPlaybackListBinding, scope, callback) {

    init {


        // The outline is applied once per holder, not on each bind, so it uses the corner radius
        // read when the holder is created.
        listItemPlaybackListBinding.playbackListCoverContainer.setSquircleOutline(AppSettings.getGlobalCornerRadius())


    }

    override fun bind(item: QuickItem) {
        super.bind(item)

        // Items of any other data type leave every view and listener as the previous bind left
        // them.
        if (item.dataType == ItemType.AUDIO_COLLECTION_ITEM.dataType) {


            // This is an unchecked cast, so it throws ClassCastException if the data is not a
            // PlaylistWithSongCount.
            val playListWithSongCount = item.data as PlaylistWithSongCount
            val keyWord = item.highLightWord
            // Built-in playlist types 1..3 show a localized name, all others their own name
            val name: String = when (playListWithSongCount.type) {
                1 -> {
                    ArtworkUtils.getStringById(R.string.favourite)
                }

                2 -> {
                    ArtworkUtils.getStringById(R.string.shake)
                }

                3 -> {
                    ArtworkUtils.getStringById(R.string.mylist)
                }

                else -> {
                    playListWithSongCount.name
                }
            }


            // A blank keyword, whether empty or only whitespace, shows the plain name. Otherwise
            // the matches are coloured with the theme's colorError.
            if (keyWord.isNotBlank()) {


                listItemPlaybackListBinding.playbackListName.text = name.highlightKeyword(itemView.context.resolveThemeColor(android.R.attr.colorError), keyWord)


            } else {
                listItemPlaybackListBinding.playbackListName.text = name

            }

            // The cover background is the primary colour with withAlpha(20) applied.
            listItemPlaybackListBinding.playbackListCoverContainer.setBackgroundColor(
                itemView.context.getPrimaryColor().withAlpha(20)
            )
            listItemPlaybackListBinding.playbackListSize.text =
                ArtworkUtils.getFormattedString(R.string.song_item, playListWithSongCount.songCount.toString())
            // The count is shown here and hidden again for types 2 and 3, so a recycled holder
            // does not keep a count hidden by an earlier item.
            listItemPlaybackListBinding.playbackListSize.show()

            val cover = listItemPlaybackListBinding.playbackListCover

            // Type 1 keeps the song count visible, while types 2 and 3 hide it.
            when (playListWithSongCount.type) {
                1 -> {
                    cover.setImageFromResource(R.drawable.ic_tab_star)
                    cover.tintSrcIn(MyApplication.GlobalPrefs.getInstance().getColor(R.color.favouriteColor))
                }

                2 -> {
                    listItemPlaybackListBinding.playbackListSize.hide()
                    cover.setImageFromResource(R.drawable.ic_tab_shake)
                    cover.tintSrcIn(MyApplication.GlobalPrefs.getInstance().getColor(R.color.beatColor))
                }

                3 -> {
                    listItemPlaybackListBinding.playbackListSize.hide()
                    cover.setImageFromResource(R.drawable.ic_tab_mylist)
                    cover.tintSrcIn(
                        MyApplication.GlobalPrefs.getInstance().getColor(
                            R.color.errorColor
                        )
                    )
                }

                else -> {
                    cover.setImageFromResource(R.drawable.ic_star_line)
                    // User playlists follow the theme's colorPrimary rather than a fixed colour
                    // resource.
                    cover.tintSrcIn(listItemPlaybackListBinding.root.context.resolveThemeColor(android.R.attr.colorPrimary))
                }
            }



            listItemPlaybackListBinding.playbackListItem.setOnClickListener {


                // In uiMode 1 the inverted isSelected is passed as the requested new state, and
                // the item's flag is not changed here.
                if (item.uiMode == 1) {
                    //多选模式
                    quickItemClickListener.onItemSelected(
                        absoluteAdapterPosition, item, listItemPlaybackListBinding, !item.isSelected

                    )
                } else {
                    // The row's view id lets the listener tell which view fired, and the payload
                    // is null.
                    quickItemClickListener.onItemPayloadChanged(
                        item,
                        listItemPlaybackListBinding.playbackListItem.id,
                        listItemPlaybackListBinding,
                        null
                    )
                }


            }

            listItemPlaybackListBinding.playbackListItem.setOnLongClickListener {


                // In uiMode 1 a long press does nothing, but it is still consumed.
                if (item.uiMode == 0) {
                    quickItemClickListener.onItemChildClick(
                        listItemPlaybackListBinding.playbackListItem.id, listItemPlaybackListBinding, item
                    )
                }


                // Returning true consumes the long press so that no tap follows it.
                true


            }


            // Both branches set the visibility of the radio and the pin, so a recycled row never
            // shows a stale marker. In multi-select mode the pin is always hidden.
            if (item.uiMode == 1) {
                listItemPlaybackListBinding.playbackListRadio.isChecked = item.isSelected
                listItemPlaybackListBinding.playbackListRadio.show()
                listItemPlaybackListBinding.pin.hide()

            } else {
                listItemPlaybackListBinding.playbackListRadio.hide()
                if (playListWithSongCount.isPined) {
                    listItemPlaybackListBinding.pin.show()
                } else {
                    listItemPlaybackListBinding.pin.hide()
                }
            }


        }

    }


}
