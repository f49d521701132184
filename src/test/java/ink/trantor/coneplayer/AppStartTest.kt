package ink.trantor.coneplayer

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.player.ui2.AudioPlaybackFragment
import app.splash.SplashFragment
import app.ui.library.MusicLibraryCache
import com.karumi.dexter.DexterActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.idleUntil
import java.util.concurrent.TimeUnit

/** The app starts as the launcher would start it, shows the splash, then the home page and the player page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    // closing the app unbinds the playback service, whose media session the later tests of the run build again
    private fun close(controller: ActivityController<MainActivity>) {
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun startShowsSplashThenHomePageAndPlayerPage() {
        val songs = AppStart.musicOnDevice()
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // The first start registers the device's storage as the music folder and scans its songs in. Its
        // flag, read before the app loads its settings, starts unset in a new process (not so in this JVM).
        AppSettings.initFirstAudioStorage.value = false
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { runBlocking { app.audioDao2().getAllAudio().size } == songs.size }
        close(first)

        // The next launch: the splash, then the home page with the player page over it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        assertTrue(fm.findFragmentByTag("SplashFragment")!!.requireView().isShown)
        idleUntil {
            fm.findFragmentByTag("SplashFragment") == null &&
                fragments(fm).any { it is AudioPlaybackFragment && it.view?.isShown == true }
        }
        val home = fragments(fm).filterIsInstance<MusicLibraryCache>().single()
        assertTrue(home.isResumed && home.requireView().isShown)
        close(controller)
    }

    @Test
    fun splashWaitsForThePermissionsAndGoesOnOnceTheyAreAllowed() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val splash = fm.findFragmentByTag("SplashFragment") as SplashFragment
        assertTrue(splash.binding.btRequestMusicPermission.isShown && splash.binding.btRequestNotificationPermission.isShown)
        assertNull(fm.findFragmentByTag("LCMFragment"))

        // After an earlier refusal the system asks for a rationale: the button still brings up the system's dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO, true)
        splash.binding.btRequestMusicPermission.performClick()
        val system = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val request = shadowOf(system).lastRequestedPermission!!
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), request.requestedPermissions.toList())
        system.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertTrue(splash.binding.btRequestMusicPermission.isShown)

        // The user allows both in the system's dialogs, then the splash's button finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        splash.binding.btRequestMusicPermission.performClick()
        idleUntil { fm.findFragmentByTag("SplashFragment") == null && fragments(fm).any { it is MusicLibraryCache && it.isResumed } }
        close(controller)
    }
}
