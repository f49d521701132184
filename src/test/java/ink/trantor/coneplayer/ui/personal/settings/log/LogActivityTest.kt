package ink.trantor.coneplayer.ui.personal.settings.log

import android.widget.TextView
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app's start gives the install a UUID, and the in-app log list shows the lines logged since. */
@RunWith(RobolectricTestRunner::class)
class LogActivityTest {
    @Test
    fun firstStartStoresAnInstallUuidThatTheLogListShows() {
        val uuid = MyApplication.getGlobalString("settings_uuid")
        assertEquals(uuid, UUID.fromString(uuid).toString())
        val controller = Robolectric.buildActivity(LogActivity::class.java).setup()
        try {
            // No screen opens the log list: the system starts it by an explicit intent.
            assertTrue(controller.get().packageManager.getActivityInfo(controller.get().componentName, 0).exported)
            ShadowLooper.idleMainLooper()
            val list = controller.get().findViewById<QuickRecyclerViewWrapper>(R.id.playlist_wrapper).recyclerView
            list.measure(0, 0)
            list.layout(0, 0, 1080, 100_000)
            val shown = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
            assertTrue(shown.toString(), shown.any { it.endsWith("generate uuid: $uuid") })
            assertTrue(shown.any { it.endsWith("--------- app start -----------") })
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
