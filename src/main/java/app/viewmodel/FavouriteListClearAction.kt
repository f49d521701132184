/*
 * Clears the favourite list if it is loaded, then always reloads the favourite state.
 */
package app.viewmodel

class FavouriteListClearAction(
    private val store: AlbumRepository,
) {
    suspend fun run() {
        store.favouriteState.value?.favouriteList?.clear()
        store.favouriteState.reload()
    }
}
