package app.player.ui2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.PlaybackViewModel
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

@RunWith(RobolectricTestRunner::class)
class AudioPlaybackFragmentTest {
    @Test
    fun pageShowsThePlayingTrackAndItsButtonsControlThePlayer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = AudioPlaybackFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idleUntil { page.isPlayerReady() }
        val tracks = listOf("a.wav", "b.wav", "c.wav").map { entity(wav(activity, it)) }
        ViewModelProvider(activity)[PlaybackViewModel::class.java].playQueue(tracks, 1, true)
        idleUntil { page.binding?.titleText?.text?.toString() == "b.wav" && page.binding?.favoriteCheckBox?.isChecked == true }
        page.binding!!.nextButton!!.performClick()
        idleUntil { page.binding?.titleText?.text?.toString() == "c.wav" }
        page.binding!!.playButton!!.performClick()
        idleUntil { page.binding?.favoriteCheckBox?.isChecked == false }
        assertFalse(page.binder!!.service.withController { it.playWhenReady }!!)
    }
}
