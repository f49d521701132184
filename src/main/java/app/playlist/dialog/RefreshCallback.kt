package app.playlist.dialog

import app.viewmodel.UiEvent

/**
 * Runs after a playlist changed (created, renamed, pinned, deleted, filled): the playlists screen
 * reads its list again.
 */
class RefreshCallback(private val fragment: AudioCollectionFragment2) : () -> Unit {
    override fun invoke() = fragment.playlistViewModel.dispatch(UiEvent.PlayListFresh)
}
