/*
 * Reloads the repository's favourite state without changing anything first.
 */
package app.viewmodel

class FavouriteReloadAction(
    private val store: AlbumRepository,
) {
    suspend fun run() {
        store.favouriteState.reload()
    }
}
