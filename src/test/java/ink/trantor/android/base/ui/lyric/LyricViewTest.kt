/*
 * Checks LyricView against parsed lyric text, with the view laid out at a fixed 1080x1920. One
 * test moves the playback position and watches which render is active. It also checks that the
 * active line scrolls to the view's initial offset and that a tap on a line reports that line's
 * time through the callback. The other test shows that long silences before and between lines
 * become extra renders of their own.
 */
package ink.trantor.android.base.ui.lyric

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LyricViewTest {

    /**
     * setLyric builds its renders asynchronously. The helper polls the main looper with real
     * sleeps for up to 10 s until any render exists, and returns the view even if none came.
     */
    private fun loadedView(lyric: String): LyricView {
        val view = LyricView(ApplicationProvider.getApplicationContext())
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        view.setLyric(lyric, 0L, false, CoroutineScope(Dispatchers.Main))
        val deadline = System.currentTimeMillis() + 10_000
        while (view.lyricRenders.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return view
    }

    private fun active(view: LyricView) = view.lyricRenders.filter { it.isActive }.map { it.getFirstWord().displayText() }

    @Test
    fun playingLineFollowsPositionAndTapSeeks() {
        // The uno line shares one's timestamp, and the count of 3 shows it gets no render of its
        // own.
        val view = loadedView("[00:01.00]<00:01.00>one<00:02.00>\n[00:01.00]uno\n[00:03.00]two\n[00:04.00]three\n")
        assertEquals(3, view.lyricRenders.size)

        // 3500 ms lies between two at 3 s and three at 4 s, so two is active.
        view.scrollToCurrentLine(3500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("two"), active(view))
        val two = view.lyricRenders[1]
        // After 3 s of scrolling the active line rests at the view's initial offset, within 1 px.
        assertEquals(view.initOffsetOf(view), two.getCurrentOffsetY()!!, 1f)
        view.scrollToCurrentLine(1500)
        assertEquals(listOf("one"), active(view))
        // Mid-word, the playing line is drawn with its karaoke sweep.
        view.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))

        val seeks = mutableListOf<Long>()
        view.setCallback(object : LyricView.Callback {
            override fun onSeek(position: Long) {
                seeks += position
            }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // 10 px below the top of the third render, whose line starts at 00:04.00, so the tap must
        // seek to 4000.
        val y = view.lyricRenders[2].getCurrentOffsetY()!! + 10f
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same point 50 ms apart count as a tap.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, y, 0))
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100f, y, 0))
        assertEquals(listOf(4000L), seeks)
    }

    @Test
    fun longSilencesGetInterludes() {
        // The 6 s before the first line and the 13 s between 7 s and 20 s add two renders, at
        // index 0 and index 2.
        val view = loadedView("[00:06.00]<00:06.00>late<00:07.00>\n[00:20.00]later\n")
        assertEquals(4, view.lyricRenders.size)
        // At 2000 ms nothing has been sung yet, so the leading silence render at index 0 is
        // active.
        view.scrollToCurrentLine(2000)
        assertEquals(listOf(true, false, false, false), view.lyricRenders.map { it.isActive })
        view.scrollToCurrentLine(6500)
        assertEquals(listOf("late"), active(view))
        // At 9000 ms late's word ended at 7 s and later starts at 20 s, so the silence render at
        // index 2 is active.
        view.scrollToCurrentLine(9000)
        assertEquals(listOf(false, false, true, false), view.lyricRenders.map { it.isActive })
    }
}
