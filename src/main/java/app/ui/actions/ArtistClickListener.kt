package app.ui.actions

import android.view.View
import androidx.core.os.bundleOf
import album.sync.ArtistSongsFragment
import app.audio.query2.AudioEntity
import audio.sheet.AlbumArtistSheetFragment
import ink.trantor.coneplayer.AppSettings

/**
 * A tap on the artist line of the song menu: one artist (after the user's split settings) opens
 * that artist's songs, several open the jump sheet with the song's album; the menu closes.
 */
class ArtistClickListener(
    private val artist: String,
    private val fragment: MusicMenuFragment,
    private val audio: AudioEntity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val artists = AppSettings.parseArtistSplitSettings().getSplitArtist(artist).toTypedArray()
        if (artists.size == 1) {
            ArtistSongsFragment().apply { arguments = bundleOf("KEY_ARTIST" to artists[0]) }
                .show(fragment.parentFragmentManager, "AudioOfAlbumBottomSheet")
        } else {
            AlbumArtistSheetFragment().apply {
                arguments = bundleOf("key_artist_names" to artists, "key_album" to audio.album, "key_album_artist" to audio.albumArtist)
            }.show(fragment.parentFragmentManager, "JumpToBottomSheet")
        }
        fragment.dismissSheet()
    }
}
