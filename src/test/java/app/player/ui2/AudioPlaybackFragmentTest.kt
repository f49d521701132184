package app.player.ui2

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.viewmodel.PlaybackViewModel
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

@RunWith(RobolectricTestRunner::class)
class AudioPlaybackFragmentTest {
    @Test
    fun pageShowsThePlayingTrackAndItsButtonsControlThePlayer() {
        val app = StartedApp()
        try {
            modernPage(app.activity, app.choosePageTheme(R.id.chip_modern_player))
        } finally {
            app.close()
        }
    }

    /** The classic page's share button shows the share art and word, and a tap shares the playing song through the chooser. */
    @Test
    fun classicPageShareButtonSharesThePlayingSong() {
        val app = StartedApp()
        try {
            val song = File(Environment.getExternalStorageDirectory(), "Music/share.wav").apply { parentFile!!.mkdirs() }
            // The device's media store lists the song (the host's part).
            Robolectric.setupContentProvider(StartedApp.MediaStore::class.java, "media").files.add(song)
            app.play(wav(app.activity, "share.wav").copyTo(song, true))
            val page = app.page as PlayerFragment
            val share = ArrayList<View>().also {
                page.requireView().findViewsWithText(it, app.activity.getString(R.string.share_with_other), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            }.single() as ImageView
            assertEquals(R.drawable.icon_gear_share_small, shadowOf(share.drawable).createdFromResId)
            share.performClick()
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).nextStartedActivity.action)
        } finally {
            app.close()
        }
    }

    private fun modernPage(activity: MainActivity, page: AudioPlaybackFragment) {
        val tracks = listOf("a.wav", "b.wav", "c.wav").map { entity(wav(activity, it)) }
        ViewModelProvider(activity)[PlaybackViewModel::class.java].apply {
            playQueue(tracks, 1, true)
            // RepeatOne, the page's play mode button: a track loops until next is pressed (the shadow audio
            // track would play it through at once).
            setPlayMode(MediaControlService.RepeatMode.RepeatOne)
        }
        idleUntil { page.binding?.titleText?.text?.toString() == "b.wav" && page.binding?.favoriteCheckBox?.isChecked == true }
        page.binding!!.nextButton!!.performClick()
        idleUntil { page.binding?.titleText?.text?.toString() == "c.wav" && page.binder!!.service.withController { it.isPlaying } == true }
        page.binding!!.playButton!!.performClick()
        idleUntil { page.binding?.favoriteCheckBox?.isChecked == false }
        assertFalse(page.binder!!.service.withController { it.playWhenReady }!!)
        // The play mode button moves repeat one on to repeat all with shuffle.
        page.binding!!.speedButton!!.performClick()
        idleUntil { page.binder!!.service.withController { it.shuffleModeEnabled && it.repeatMode == Player.REPEAT_MODE_ALL } == true }
        // The queue button shows the queue over the page (job 16).
        page.binding!!.repeatIcon!!.performClick()
        idleUntil { page.childFragmentManager.findFragmentByTag(AudioPlaybackFragment.QUEUE)?.isHidden == false }
    }
}
