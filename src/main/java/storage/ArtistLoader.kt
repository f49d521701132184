package storage

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import album.sync.ArtistSongsFragment
import app.ui.listeners.PlayerMenuFragment
import app.viewmodel.AlbumArtworkLoader
import audio.sheet.AlbumArtistSheetFragment
import ink.trantor.coneplayer.AppSettings
import kotlinx.coroutines.launch

/**
 * The track menu's artist entry: finds the song at path in the library and opens its artist. One
 * artist (after the user's split settings) opens that artist's songs; none or several open the
 * jump sheet. The menu closes right away, so the sheet goes on the activity.
 */
class ArtistLoader(private val path: String, fragment: PlayerMenuFragment) : suspend () -> Unit {
    private val activity = fragment.requireActivity()

    override suspend fun invoke() {
        activity.lifecycleScope.launch {
            val audio = AlbumArtworkLoader().load(path) ?: return@launch
            val artists = AppSettings.parseArtistSplitSettings().getSplitArtist(audio.artist).toTypedArray()
            if (artists.size == 1) {
                ArtistSongsFragment().apply { arguments = bundleOf("KEY_ARTIST" to artists[0]) }
                    .show(activity.supportFragmentManager, "AudioOfAlbumBottomSheet")
            } else {
                AlbumArtistSheetFragment().apply {
                    arguments = bundleOf("key_artist_names" to artists, "key_album" to audio.album, "key_album_artist" to audio.albumArtist)
                }.show(activity.supportFragmentManager, "JumpToBottomSheet")
            }
        }
    }
}
