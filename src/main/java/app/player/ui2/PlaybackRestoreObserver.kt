package app.player.ui2

import android.util.Log
import androidx.lifecycle.Observer
import logging.Logger
import app.player.getDataPath
import playback.PlaybackStateHolder
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import ink.trantor.coneplayer.store.AudioPlaybackStateStore

/** Observes the one-shot restorable playback state and seeds the player. */
internal class PlaybackRestoreObserver(
    private val viewModel: AudioPlaybackFragment
) : Observer<PlaybackStateHolder<AudioPlaybackStateStore>> {
    override fun onChanged(value: PlaybackStateHolder<AudioPlaybackStateStore>) {
        val holder = value
        // The holder is taken at most once: the first delivery marks it consumed and reads the
        // store, and any later delivery of the same holder does nothing.
        // Every save of the state re-publishes the same store in a new holder: only a store that the page has not
        // played yet (a new list, or the one loaded at start) is restored.
        val restorable =
            if (holder.consumed || holder.state === viewModel.restoredState) {
                null
            } else {
                holder.consumed = true
                viewModel.restoredState = holder.state
                holder.state
            }
        if (restorable != null) {
            // The list's speed is the chosen one: the player and the speed sheet take it.
            viewModel.playbackViewModel.playbackSpeed.value = restorable.speed
            val audioList = restorable.audioList
            Logger.i("play audio list,list size = ${audioList.size}")
            val viewModel = viewModel
            val item = viewModel.currentMediaItem
            // Only an item flagged "isPersistMediaItem" takes the service-persist path. Otherwise
            // the stored index, position and play flag are used as they are.
            if (item != null && item.mediaMetadata.extras?.getBoolean(
                    "isPersistMediaItem") == true) {
                val restoredPath = viewModel.currentMediaItem
                 val index = restoredPath?.let { mediaItem ->
                    restorable.audioList.indexOfFirst { it.data == mediaItem.getDataPath() }
                }
                // A null index, or -1 when no list entry matches the item's path, falls back to
                // the stored playbackIndex.
                val playbackIndex = when {
                    index == null -> restorable.playbackIndex
                    index < 0 -> restorable.playbackIndex
                    else -> index
                }
                // A position held by the service wins over the stored one.
                val playbackPosition =
                    viewModel.servicePersistPosition ?: restorable.playbackPosition
                val shouldPlay =
                    if (viewModel.currentMediaItem == null) {
                        restorable.playWhenReady
                    } else {
                        val binder = viewModel.binder
                        // Playback continues if the service is already playing. Otherwise the
                        // stored playWhenReady decides.
                        if (binder == null ||
                            !MediaControlService.isPlaying2(binder.service)) {
                            restorable.playWhenReady
                        } else {
                            true
                        }
                    }
                // These are cleared so that a later restore takes the database path.
                viewModel.currentMediaItem = null
                viewModel.servicePersistPosition = null
                Log.d("servicePersist", "continue play from service persist")
                viewModel.playAudioList(audioList, playbackIndex,
                    shouldPlay, playbackPosition, restorable.speed,
                    true
                )
            } else {
                Log.d("servicePersist", "continue play from data base")
                viewModel.playAudioList(audioList, restorable.playbackIndex,
                    restorable.playWhenReady, restorable.playbackPosition, restorable.speed, false)
            }
            // An unknown or missing repeat string falls back to RepeatAll.
            viewModel.playbackViewModel.setPlayMode(
                when (restorable.repeatModeString) {
                    "RepeatAll"                   -> MediaControlService.RepeatMode.RepeatAll.instance
                    "RepeatAllWithShuffle"        -> MediaControlService.RepeatMode.RepeatAllWithShuffle.instance
                    "RepeatOne"                   -> MediaControlService.RepeatMode.RepeatOne.instance
                    else                          -> MediaControlService.RepeatMode.RepeatAll.instance
                }
            )
        }
    }
}
