package app.playlist.dialog

import android.view.View
import android.widget.Toast
import app.playback.ui.PlaybackUpdateAction
import app.playlist2.FileListFragment
import app.ui.binding2.ItemType
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.MyApplication

class AddToPlaylistClickListener(val fragment: AudioCollectionFragment) :
  View.OnClickListener {
  override fun onClick(p1: View?) {
    fragment.run {
      val selectedItems = adapter.items.filter { it.isSelected }
      // With nothing selected, this shows a toast and returns, and selection mode stays on.
      if (selectedItems.isEmpty()) {
        Toast.makeText(
          requireContext(), MyApplication.instance.getString(2131952440),
          Toast.LENGTH_SHORT
        ).show()
        return
      }

      // An empty id list becomes null, so nothing is added and no selection mode is exited.
      val audioIds = audioIds.takeIf { it.isNotEmpty() }

      if (audioIds != null) {
        selectedItems.forEach { item ->
          if (item.type == ItemType.AUDIO_COLLECTION_ITEM.value) {
            val playlist = item.data as PlaylistWithSongCount
            playlistViewModel.addToPlaybackList(
              audioIds,
              playlist.id,
              playlist.name,
              PlaybackUpdateAction(this, 1)
            )
          }
        }

        exitSelectionMode()
        // Without a dialog holder only this fragment leaves selection mode.
        dialogHolder?.run {
          (fileFragment as FileListFragment).exitSelectionMode()
          (audioFragment as AudioCollectionFragment).exitSelectionMode()
        }
      }
    }
  }
}
