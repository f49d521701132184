/*
 * Starts the app and waits for the snackbar that offers the newer version from the version list,
 * then taps its action and checks that the started activity opens that version's page.
 */
package app.viewmodel

import android.widget.TextView
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil
import com.google.android.material.R as MaterialR

/** 5 s after the start the app asks the file host (its local stand-in) for the version list and offers the newer one. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VersionCheckTaskTest {
    @Test
    fun aNewerVersionOnTheFileHostIsOfferedAndOpensItsPage() {
        val app = StartedApp()
        try {
            val decor = app.activity.window.decorView
            val offer = app.activity.getString(R.string.new_version_available, "1.5.2")
            // The check runs later on the paused main looper, so the text is polled until it
            // matches the formatted offer.
            idleUntil { decor.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString() == offer }
            decor.findViewById<TextView>(MaterialR.id.snackbar_action).performClick()
            assertEquals("https://files.example/dev/coneplayer/1.5.2.html", shadowOf(app.activity).nextStartedActivity.dataString)
        } finally {
            app.close()
        }
    }
}
