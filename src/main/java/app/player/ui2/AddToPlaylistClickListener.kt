/*
 * Opens a bottom-sheet picker for adding the currently playing track to an audio collection,
 * passing the track's data path as a one-element string array.
 */
package app.player.ui2

import android.os.Bundle
import android.view.View
import app.player.getDataPath
import app.playlist.dialog.AudioCollectionFragment

// “添加到播放列表”点击：取当前媒体的数据路径，打开音频集合选择底部弹窗
class AddToPlaylistClickListener(private val host: PlayerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Does nothing when no media item is current.
        val item = host.playbackViewModel.currentMediaItem.value ?: return
        val paths = arrayOf(item.getDataPath())
        val dialog = AudioCollectionFragment()
        dialog.setArguments(Bundle().apply {
            putStringArray("audio_string_array", paths)
        })
        dialog.show(host.parentFragmentManager, "PlaybackListCollectionSelectBottomSheet")
    }
}
