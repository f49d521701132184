/*
 * Drives the white-noise bottom sheet against the bound media-control service. The test waits for
 * the app's start-up coroutines to finish, puts a one-sound list into the settings, binds the
 * service and shows the sheet. It then taps the sound's row twice. After each tap it checks two
 * things: the binder's player states, a Triple of url, a flag and 1f, and the saved white-noise
 * settings. The first tap must give true and a saved url. The second must give false and an empty
 * saved list. At the end the service is unbound, the activity is destroyed and the main looper is
 * drained.
 */
package app.whitenoise

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ink.trantor.android.media.service.cos.WhiteNoise
import ink.trantor.android.media.service.cos.WhiteNoiseList
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

@RunWith(RobolectricTestRunner::class)
class WhiteNoiseFragmentTest {
    @Test
    fun tapOnASoundPlaysItBesideTheMusicAndKeepsItInTheMix() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val url = Uri.fromFile(wav(activity.get(), "rain.wav")).toString()
        // the app's start fetches the white-noise list from the file host (FileHostListener); the test's list goes in after it
        idleUntil { MyApplication.instance.coroutineContext.job.children.none() }
        AppSettings.whiteNoiseList = WhiteNoiseList(listOf(WhiteNoise("Rain", "R", "#3366CC", url = url)))
        var binder: MediaControlService.MediaControlBinder? = null
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                binder = service as MediaControlService.MediaControlBinder
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        activity.get().bindService(Intent(activity.get(), MediaControlService::class.java), connection, Context.BIND_AUTO_CREATE)
        val sheet = WhiteNoiseFragment()
        sheet.show(activity.get().supportFragmentManager, "WhiteNoiseBottomSheet")
        // Both the service's player binder and the sheet's view must exist before the tap, or the
        // click could reach a sheet with nothing to play through.
        idleUntil { binder?.service?.playerBinder != null && sheet.view != null }

        val name = sheet.requireView().findViewById<TextView>(R.id.nameView)
        // The click goes to the row holding the name view, not to the text itself.
        val row = name.parent as View
        // The row shows the sound's short mark and its name joined by a space.
        assertEquals("R Rain", name.text.toString())
        row.performClick()
        // Playing happens asynchronously through the service, so the state is polled rather than
        // asserted at once.
        idleUntil { binder!!.playerStates == listOf(Triple(url, true, 1f)) }
        assertEquals(listOf(url), AppSettings.loadWhiteNoiseSettings().whiteNoiseSettingList.map { it.whiteNoiseUrl })

        row.performClick()
        idleUntil { binder!!.playerStates == listOf(Triple(url, false, 1f)) }
        assertEquals(emptyList<String>(), AppSettings.loadWhiteNoiseSettings().whiteNoiseSettingList.map { it.whiteNoiseUrl })

        activity.get().unbindService(connection)
        activity.pause().stop().destroy()
        // Drains the callbacks that unbinding and destroying posted, so the next test starts from
        // a quiet looper.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
