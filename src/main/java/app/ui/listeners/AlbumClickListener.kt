/*
 * On click, opens an AlbumAudioBottomSheet for the clicked item's album. It passes the album name
 * and album artist as string arguments and shows the sheet as a child of the menu fragment.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import app.player.getAlbum
import app.player.getAlbumArtist
import app.player2.AlbumAudioBottomSheet

// 点击专辑显示专辑音频列表
internal class AlbumClickListener(
    private val mediaItem: MediaItem,
    private val fragment: PlayerMenuFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val albumName = mediaItem.getAlbum()
        val albumArtist = mediaItem.getAlbumArtist()
        AlbumAudioBottomSheet().apply {
            arguments = Bundle().apply {
                // The sheet reads these exact keys, and a missing album or album artist is stored
                // as null.
                putString("KEY_ALBUM", albumName)
                putString("KEY_ALBUM_ARTIST", albumArtist)
            }
        }.show(fragment.childFragmentManager, "AudioOfAlbumBottomSheet")
    }
}
