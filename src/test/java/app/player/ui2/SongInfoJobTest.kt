/*
 * Starts the app, plays a tagged WAV and long-presses the player page's title, artist and album
 * views in turn. After each press it waits until the AudioInfoFragment rows hold the title tag row
 * containing "Moon". It then dismisses that sheet and waits for it to go, so each pass starts with
 * no sheet open. The app is closed in finally even when a wait or assertion fails.
 */
package app.player.ui2

import app.audio.query.AudioInfoFragment
import app.tags.TestAudio.tag
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** Song info from the player page: a long press on the playing song's title, artist or album opens the file's info sheet. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SongInfoJobTest {
    @Test
    fun aLongPressOnTheTitleArtistOrAlbumShowsThePlayingFilesTags() {
        val app = StartedApp()
        try {
            val file = wav(app.activity, "info.wav").also { tag(it, "Moon", "Teresa", "Record", "Pop", 3) }
            app.play(file)
            val binding = app.page.binding!!
            for (view in listOf(binding.titleText!!, binding.artistText!!, binding.albumText!!)) {
                view.performLongClick()
                // Gives an empty list while no sheet or adapter exists, so the wait below keeps
                // polling instead of failing on null.
                fun rows() = app.find<AudioInfoFragment>()?.adapter?.getCurrentItems().orEmpty().map { it.data as AudioInfoEntity }
                idleUntil { rows().any { it.name == app.activity.getString(R.string.audio_tag_title) && it.value.contains("Moon") } }
                app.find<AudioInfoFragment>()!!.dismiss()
                // Without this wait, the next pass's find could return the sheet being dismissed
                // rather than the one its own press opens.
                idleUntil { app.find<AudioInfoFragment>() == null }
            }
        } finally {
            app.close()
        }
    }
}
