/*
 * Handles a tap on the artist shown for a media item. It splits the item's artist tag using the
 * artist-split settings. With exactly one name, it opens ArtistSongsFragment for that artist. With
 * any other count, it opens AlbumArtistSheetFragment with all the names, the album and the album
 * artist. Both sheets are shown on the fragment's child fragment manager.
 */
package app.player.ui2

import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import album.sync.ArtistSongsFragment
import app.player.getAlbum
import app.player.getAlbumArtist
import app.player.getArtist
import audio.sheet.AlbumArtistSheetFragment
import ink.trantor.coneplayer.AppSettings

class ArtistAlbumClickListener(
    private val mediaItem: MediaItem,
    private val fragment: AudioPlaybackFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The split settings are parsed again on every click, so a changed setting applies to the
        // next tap.
        val artistSplitStore = AppSettings.parseArtistSplitSettings()
        var artistNames = artistSplitStore.getSplitArtist(mediaItem.getArtist()).toTypedArray()
        val album = mediaItem.getAlbum()
        val albumArtist = mediaItem.getAlbumArtist()
        // An empty split result has zero names, so it also takes the multi-artist sheet branch.
        if (artistNames.size == 1) {
            val artist = artistNames[0]
            ArtistSongsFragment().apply {
                arguments = Bundle().apply { putString("KEY_ARTIST", artist) }
            }.show(fragment.childFragmentManager, "AudioOfAlbumBottomSheet")
        } else {
            val bundle = Bundle().apply {
                putStringArray("key_artist_names", artistNames)
                putString("key_album", album)
                putString("key_album_artist", albumArtist)
            }
            AlbumArtistSheetFragment().apply {
                arguments = bundle
            }.show(fragment.childFragmentManager, "JumpToBottomSheet")
        }
    }
}
