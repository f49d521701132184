/*
 * Checks the words and effects of two sets of list buttons. An artist's song sheet, reached from
 * the artist list, has play-all and shuffle buttons. The playlists screen has a new-playlist
 * dialog. Play all must start the first song in repeat-all mode, and Shuffle must switch to
 * shuffled repeat-all. The dialog's three buttons are read in the order positive, negative,
 * neutral. The buttons are found by literal English text, so the test relies on the default
 * English strings.
 */
package ui.audiolist

import album.sync.ArtistSongsFragment
import androidx.appcompat.app.AlertDialog
import app.player.getDataPath
import app.playlist.dialog.AudioCollectionFragment2
import app.ui.library.ScannedLibrary
import artist.ui.ArtistFragment
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.idleUntil

/** The words of list buttons: a song-list sheet's bottom buttons (play all, shuffle) and the new-playlist dialog's (create, import .m3u). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SongListButtonsJobTest {
    @Test
    fun eachButtonSaysWhatItDoes() {
        // Both songs belong to the artist Ann, so her sheet should list exactly two titles.
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("a/two", "Ann", "Blue", "Rock"))
        try {
            val res = lib.activity
            lib.click(res.getString(R.string.artist))
            val artists = lib.await<ArtistFragment>()
            idleUntil { lib.rows(artists).isNotEmpty() }
            lib.row(artists) { (it as ArtistEntity).artist == "Ann" }.performClick()
            val sheet = lib.await<ArtistSongsFragment>()
            // Waiting for both titles ensures the buttons act on the full list.
            idleUntil { lib.titles(sheet).size == 2 }
            lib.click("Play all", sheet.requireView())
            // Both the current item and the repeat mode must match, since the player may report
            // them at different times.
            idleUntil { lib.app.player.currentMediaItem.value?.getDataPath()?.endsWith("one.wav") == true && lib.app.player.playMode.value == RepeatMode.RepeatAll }
            lib.click("Shuffle", sheet.requireView())
            idleUntil { lib.app.player.playMode.value == RepeatMode.RepeatAllWithShuffle }
            // The sheet is dismissed and back is pressed so the home entrances can be reached
            // again before Playlists is tapped.
            sheet.dismiss()
            res.onBackPressedDispatcher.onBackPressed()

            lib.click(res.getString(R.string.playlists))
            lib.click(res.getString(R.string.create_playlist), lib.await<AudioCollectionFragment2>().requireView())
            // The dialog is shown through the main looper, so the looper runs before the latest
            // dialog is read.
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(listOf("Create", "Cancel", "Import .m3u"),
                listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL).map { dialog.getButton(it).text.toString() })
        } finally {
            lib.close()
        }
    }
}
