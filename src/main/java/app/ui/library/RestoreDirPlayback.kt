/*
 * Loads a playback state for the directory at the entity's absolute path, then within launchOnMain
 * applies it and switches to shuffle repeat-all mode.
 */
package app.ui.library

import app.image.launchOnMain
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity

suspend fun MusicLibraryCache.restoreDirPlayback(item: DirEntity) {
    val state = artistViewModel.loadDirPlayback(item.absolutePath)
    launchOnMain {
        audioListViewModel.setPlaybackState(state)
        audioListViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }
}
