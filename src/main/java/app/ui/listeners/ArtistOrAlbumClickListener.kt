/*
 * Splits the item's artist string using the user's artist-split settings, then picks a sheet from
 * the result. Exactly one name opens ArtistSongsFragment for that artist. Any other count,
 * including zero, opens AlbumArtistSheetFragment with every name plus the album and album artist.
 * Both sheets are shown as children of the menu fragment.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import album.sync.ArtistSongsFragment
import app.player.getAlbum
import app.player.getAlbumArtist
import app.player.getArtist
import audio.sheet.AlbumArtistSheetFragment
import ink.trantor.coneplayer.AppSettings

// 点击艺术家：只有一位艺术家时显示其音频列表，否则显示跳转选择
internal class ArtistOrAlbumClickListener(
    private val mediaItem: MediaItem,
    private val fragment: PlayerMenuFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val store = AppSettings.parseArtistSplitSettings()
        val artistList = store.getSplitArtist(mediaItem.getArtist())
        val array = artistList.toTypedArray()
        // For example, a split into two names skips this branch, and the user chooses among them
        // in the second sheet.
        if (array.size == 1) {
            val artistName = array[0]
            val artistFragment = ArtistSongsFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_ARTIST", artistName)
                }
            }
            artistFragment.show(fragment.childFragmentManager, "AudioOfAlbumBottomSheet")
        } else {
            val albumName = mediaItem.getAlbum()
            val albumArtist = mediaItem.getAlbumArtist()
            AlbumArtistSheetFragment().apply {
                arguments = Bundle().apply {
                    putStringArray("key_artist_names", array)
                    putString("key_album", albumName)
                    putString("key_album_artist", albumArtist)
                }
            }.show(fragment.childFragmentManager, "JumpToBottomSheet")
        }
    }
}
