/*
 * Loads a playback state for a playlist looked up by its name alone, then within launchOnMain
 * applies it and switches to shuffle repeat-all mode.
 */
package app.ui.library

import app.image.launchOnMain
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.mediacontroller.MediaControlService

suspend fun MusicLibraryCache.restorePlaylistPlayback(item: PlaylistWithSongCount) {
    val state = artistViewModel.loadPlaylistPlayback(item.name)
    launchOnMain {
        audioListViewModel.setPlaybackState(state)
        audioListViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }
}
