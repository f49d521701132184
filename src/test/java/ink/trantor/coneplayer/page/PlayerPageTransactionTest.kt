package ink.trantor.coneplayer.page

import album.sync.ArtistSongsFragment
import app.player.ui2.AudioPlaybackFragment
import app.player.ui2.NowPlayingFragment
import app.player.ui2.PlayerFragment
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** The page theme chosen on the appearance page is the player page the main page shows, with the playing song. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlayerPageTransactionTest {
    @Test
    fun eachChosenThemeShowsItsPageWithThePlayingSong() {
        val app = StartedApp()
        try {
            app.play(wav(app.activity, "song.wav"))
            // The default theme is the classic page.
            assertTrue(app.page is PlayerFragment)
            val chosen = listOf<() -> AudioPlaybackFragment>(
                { app.choosePageTheme<NowPlayingFragment>(R.id.chip_wallpaper) },
                { app.choosePageTheme<AudioPlaybackFragment>(R.id.chip_modern_player) },
                { app.choosePageTheme<PlayerFragment>(R.id.chip_dynamic) },
            )
            for (choose in chosen) {
                val page = choose()
                idleUntil { page.binding?.titleText?.text?.toString() == "song.wav" }
            }
            // A tap on the page's artist opens the artist's songs.
            app.page.binding!!.artistText!!.performClick()
            idleUntil { app.find<ArtistSongsFragment>()?.isResumed == true }
        } finally {
            app.close()
        }
    }
}
