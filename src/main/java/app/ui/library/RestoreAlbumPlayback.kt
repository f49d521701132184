/*
 * Loads a playback state for a favourite album by album name and album artist, then within
 * launchOnMain applies it and sets shuffle repeat-all.
 */
package app.ui.library

import app.image.launchOnMain
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.coneplayer.mediacontroller.MediaControlService

suspend fun MusicLibraryCache.restoreAlbumPlayback(item: FavAlbum) {
    val state = artistViewModel.loadAlbumPlayback(item.album, item.albumArtist)
    launchOnMain {
        audioListViewModel.setPlaybackState(state)
        audioListViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }
}
