/*
 * Opens the page of the artist picked from the menu, through the song detail fragment.
 */
package app.audio.query

import app.ui.MenuBottomSheetFragment

class ArtistMenuCallback(
    private val fragment: SongDetailFragment,
    private val menuItems: ArrayList<MenuBottomSheetFragment.MenuItem>,
    private val artistIds: ArrayList<String>
): (MenuBottomSheetFragment.MenuItem) -> Unit {
    override fun invoke(menuItem: MenuBottomSheetFragment.MenuItem) {
        // Menu items were built from artistIds in order, so positions line up; an unmatched id
        // gives -1, which the range check skips.
        val index = menuItems.indexOfFirst { it.id == menuItem.id }
        if (index in artistIds.indices) {
            fragment.openUrl("https://y.music.163.com/m/artist?id=${artistIds[index]}")
        }
    }
}
