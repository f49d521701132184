package app.ui.actions

import android.view.View
import app.audio.query2.AudioEntity
import app.player2.AlbumAudioBottomSheet

/**
 * A tap on the album line of the song menu (type 0) opens the song's album and closes the menu.
 */
class AlbumOrThemeClickListener(
    private val type: Int,
    private val audio: AudioEntity,
    private val fragment: MusicMenuFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                AlbumAudioBottomSheet.newInstance(audio.album.orEmpty(), audio.albumArtist.orEmpty())
                    .show(fragment.parentFragmentManager, "AudioOfAlbumBottomSheet")
                fragment.dismissSheet()
            }
        }
    }
}
