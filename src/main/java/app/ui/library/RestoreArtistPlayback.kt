/*
 * Loads a playback state for a favourite artist by artist name, then within launchOnMain applies
 * it and switches to shuffle repeat-all.
 */
package app.ui.library

import app.image.launchOnMain
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.coneplayer.mediacontroller.MediaControlService

suspend fun MusicLibraryCache.restoreArtistPlayback(item: FavArtist) {
    val state = artistViewModel.loadArtistPlayback(item.artist)
    launchOnMain {
        audioListViewModel.setPlaybackState(state)
        audioListViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }
}
