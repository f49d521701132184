package ink.trantor.coneplayer

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.player.ui2.AudioPlaybackFragment
import app.ui.library.MusicLibraryCache
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 3: the app starts as the launcher would start it, shows the splash, then the main page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun startShowsSplashThenHomePageAndPlayerPage() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("SplashFragment"))

        repeat(80) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

        val shown = fragments(activity.supportFragmentManager)
        assertNull(activity.supportFragmentManager.findFragmentByTag("SplashFragment"))
        val home = shown.filterIsInstance<MusicLibraryCache>().single()
        assertTrue(home.isResumed && home.requireView().isShown)
        assertTrue(shown.any { it is AudioPlaybackFragment })
        // closing the app unbinds the playback service, whose media session the later tests of the run build again
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
