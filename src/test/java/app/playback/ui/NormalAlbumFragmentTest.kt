package app.playback.ui

import app.player.ui2.NowPlayingFragment
import androidx.core.view.isVisible
import com.google.gson.Gson
import ink.trantor.android.media.service.cos.VideoCoverResponse
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import kotlinx.coroutines.job
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/**
 * The album card of the classic and compact pages: the song's video cover and the cover
 * styles chosen on the appearance page.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NormalAlbumFragmentTest {
    @Test
    fun theSongsVideoCoverFromTheListPlaysOnTheCard() {
        val app = StartedApp()
        try {
            app.choosePageTheme<NowPlayingFragment>(R.id.chip_wallpaper)
            app.openFromDrawer<SettingsFragment>(R.id.nav_setting).binding24!!.videoCoverSwitch.isChecked = true
            app.activity.onBackPressedDispatcher.onBackPressed()
            // The list as the start loads it from the file host's video_cover.json, once the start's own fetch is done.
            // An item lists its albums and dates split by '|'.
            idleUntil { MyApplication.instance.coroutineContext.job.children.none() }
            val url = System.getProperty("coneplayer.files.url") + "coneplayer/blue.mp4"
            AppSettings.videoCoverResponse = Gson().fromJson(
                """{"videoCoverList":[{"album":"Red|Blue","artist":"Ann","date":"2019|2020","videoCover":{"r720p":[{"videoUrl":"$url","author":"x","from":"y"}]}}]}""",
                VideoCoverResponse::class.java,
            )
            app.player.playQueue(listOf(entity(wav(app.activity, "blue.wav")).copy(album = "Blue", date = "2020-05-01")), 0, true)
            val video = { app.find<NormalAlbumFragment>()!!.viewBinder.getNormalAlbumView().videoView.player }
            idleUntil { video()?.currentMediaItem?.localConfiguration?.uri?.toString() == url && video()?.playWhenReady == true }
        } finally {
            app.close()
        }
    }

    @Test
    fun theImmersiveStyleShowsTheAlbumColoursUnlessTheCdStyleTurnsTheCover() {
        val app = StartedApp()
        try {
            app.play(wav(app.activity, "styles.wav"))
            val card = app.find<NormalAlbumFragment>()!!.viewBinder
            fun appearance(change: (AppearanceFragment) -> Unit) {
                change(app.openFromDrawer<AppearanceFragment>(R.id.nav_theme))
                app.activity.onBackPressedDispatcher.onBackPressed()
            }
            // Immersive album cover, with the colours from the album (on by default).
            appearance { it.binding23!!.switchSecond.isChecked = true }
            idleUntil { card.getImmersiveContainer().isVisible && card.getIvHolder().isVisible && !card.getCdAlbumView().isVisible }
            appearance { it.binding23!!.cdThemeSwitch.isChecked = true }
            idleUntil { !card.getImmersiveContainer().isVisible && !card.getIvHolder().isVisible && card.getCdAlbumView().isVisible }
            // The disc turns while the song plays.
            idleUntil { card.getCdAlbumImageView().rotation > 0f }
        } finally {
            app.close()
        }
    }
}
