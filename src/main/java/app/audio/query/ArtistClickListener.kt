/*
 * Handles a click on the artist field of a song detail sheet. With no ids it shows a toast, and
 * with one id it opens that artist's page through the fragment. With several ids it opens a
 * bottom-sheet menu, and ArtistMenuCallback matches the chosen item back to the same id list.
 */
package app.audio.query

import android.view.View
import app.ui.MenuBottomSheetFragment
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class ArtistClickListener(
    private val fragment: SongDetailFragment,
    private val artistIds: ArrayList<String>,
    private val artistNames: ArrayList<String?>
): View.OnClickListener {
    override fun onClick(v: View) {
        when {
            artistIds.isEmpty() ->
                ArtworkUtils.showToastById(R.string.ids_empty)
            artistIds.size == 1 ->
                fragment.openUrl("https://y.music.163.com/m/artist?id=${artistIds[0]}")
            else -> {
                // Each menu item uses the artist id as its numeric id, or its list position if the
                // id is not an integer; a missing name gets a fixed fallback label. For ids ["12",
                // "x"] the items get ids 12 and 1.
                val items = arrayListOf<MenuBottomSheetFragment.MenuItem>().apply {
                    artistIds.forEachIndexed { index, id ->
                        add(MenuBottomSheetFragment.MenuItem(
                            id.toIntOrNull() ?: index,
                            artistNames.getOrNull(index) ?: "未知歌手"
                        ))
                    }
                }

                val artistMenu = MenuBottomSheetFragment().apply {
                    this.items = items
                    onItemClick = ArtistMenuCallback(
                        fragment = fragment,
                        menuItems = items,
                        artistIds = artistIds
                    )
                }
                artistMenu.show(fragment.parentFragmentManager, "ArtistSelectMenu")
            }
        }
    }
}
