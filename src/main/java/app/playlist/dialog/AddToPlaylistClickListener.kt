/*
 * Handles the add-to-playlist tap: it reads the selected items from the fragment's adapter, shows
 * a short toast and stops when none are selected, and otherwise adds the fragment's audio ids to
 * every selected playlist item, then leaves selection mode.
 */
package app.playlist.dialog

import android.view.View
import android.widget.Toast
import app.viewmodel.UiEvent
import app.ui.binding2.ItemType
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.MyApplication

class AddToPlaylistClickListener(val fragment: AudioCollectionFragment) :
  View.OnClickListener {
  override fun onClick(p1: View?) {
    fragment.run {
      val selectedItems = adapter.getCurrentItems().filter { it.isSelected }
      if (selectedItems.isEmpty()) {
        Toast.makeText(
          requireContext(), MyApplication.instance.getString(2131952440),
          Toast.LENGTH_SHORT
        ).show()
        return
      }

      // An empty id list turns into null, so the tap then does nothing and selection mode stays
      // on.
      val audioIds = audioIds.takeIf { it.isNotEmpty() }

      if (audioIds != null) {
        // Taken now: the songs are added after the sheet has closed.
        val actions = audioViewModel
        selectedItems.forEach { item ->
          if (item.dataType == ItemType.AUDIO_COLLECTION_ITEM.dataType) {
            val playlist = item.data as PlaylistWithSongCount
            playlistViewModel.addToPlaybackList(
              audioIds,
              playlist.id,
              playlist.name,
              // The playlists screen, if open, shows the new counts.
              { added -> if (added) actions.dispatch(UiEvent.PlayListFresh) }
            )
          }
        }

        exitSelectionMode()
      }
    }
  }
}
