/*
 * Ignores its argument and reads the current media item, returning without work when there is
 * none. In a launchOnIo block it checks whether the item's title, artist and album are a favorite,
 * then updates the play icon with that answer on the main thread.
 */
package app.playback.ui

import app.image.launchOnMain
import app.image.launchOnIo
import app.player.getAlbum
import app.player.getNotFormatArtistName
import app.player.getTitle
import app.viewmodel.ArtistRepositoryQuery

class PlaybackUpdateFunction(private val owner: NormalAlbumFragment) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val mediaItem = owner.albumViewModel.currentMediaItem.value ?: return
        owner.launchOnIo {
            val favoriteChecker = ArtistRepositoryQuery()
            val title = mediaItem.getTitle()
            val artistName = mediaItem.getNotFormatArtistName()
            val album = mediaItem.getAlbum()
            val isFavorite = favoriteChecker.isFavorite(title, artistName, album)
            owner.launchOnMain {
                owner.updatePlayIcon(isFavorite)
            }
        }
    }
}
