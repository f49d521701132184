/*
 * Collects the player actions while the fragment is at least STARTED, and rebuilds the displayed
 * queue on removals and on full refreshes; every other action is ignored.
 */
package app.queue

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.player.ui2.PlayerAction
import ink.trantor.coneplayer.store.AudioPlaybackStateStore

class QueueStateCollector(
  private val viewModel: AudioListFragment,
) {
  suspend fun collectState() {
    // This suspends until the lifecycle is destroyed, cancelling collection below STARTED and
    // restarting it on return.
    viewModel.repeatOnLifecycle(
      Lifecycle.State.STARTED,
    ) {
      viewModel.audioViewModel.actionFlow
        .collect { action ->
          when (action) {
            is PlayerAction.RemoveAudioFromPlayer -> {
              // Removal edits a copy of the adapter's entities, dropping every entry whose data
              // equals a removed item's, so all duplicates go.
              viewModel.adapter.collectAudioEntities()
                .toMutableList()
                .apply {
                  action.audioMediaEntityList
                    .forEach { mediaToRemove ->
                      removeIf { it.data == mediaToRemove.data }
                    }
                }
                .also { viewModel.submitAudioList(it) }
            }

            is PlayerAction.FreshPlaybackQueue -> {
              // With no playback state set yet, the refresh does nothing.
              viewModel.audioViewModel.audioPlaybackState.value
                ?.also {
                  viewModel.submitAudioList(it.audioList)
                }
            }

            else -> {}
          }
        }
    }
  }
}
