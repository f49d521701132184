/*
 * Starts MainActivity with the two runtime permissions granted and runs its looper until the main
 * page is up. It then finds MainFragment anywhere in the fragment tree and drives its playback
 * page container open and shut. After each move it checks the container's page and the playback
 * view model's slide offset and state. Each move is given 3 s of main-looper time, because in
 * paused looper mode the spring animation only advances as the looper is idled.
 */
package ink.trantor.android.base.ui

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.page.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The player page springs open over the library and back, its slide reported to the playback view model. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SnapViewTest {

    /**
     * Walks the fragment tree depth first, each fragment before its children, so nested fragments
     * are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun playerPageSpringsOpenAndCollapses() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // 80 steps of 100 ms give start-up 8 s of looper clock.
        repeat(80) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val main = fragments(controller.get().supportFragmentManager).filterIsInstance<MainFragment>().single()
        val page = main.binding.playbackPageContainer

        // Page 0 is the open player page; it must report offset 1 and state 0.
        page.snapToPage(0)
        repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(0, page.currentPage)
        assertEquals(1f, main.playbackViewModel.slideOffset.value!!, 0.01f)
        assertEquals(0, main.playbackViewModel.slideState.value)

        // Collapsing returns to page 1, with offset 0 and state 1.
        page.collapse()
        repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(1, page.currentPage)
        assertEquals(0f, main.playbackViewModel.slideOffset.value!!, 0.01f)
        assertEquals(1, main.playbackViewModel.slideState.value)
        controller.pause().stop().destroy()
        // One more second lets the teardown callbacks run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
