/*
 * Turns touch gestures on a LyricView into scrolling, flinging and tap-to-seek. onDown records the
 * touch y in scrollOffsetY and halts any fling, and each onScroll then moves the lyrics by the y
 * change since the last event. onFling starts lyricView.scroller within bounds from bottomBounceOf
 * and topBounceOf. onSingleTapUp presses the tapped render's ripple, seeks to its first word and
 * posts ClearRippleRunnable after 300 ms, while the other callbacks only log.
 */
package ink.trantor.android.base.ui.lyric

import android.text.Layout
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import app.lyrics.render.ClearRippleRunnable
import kotlin.math.abs
import kotlin.math.sqrt

class LyricGestureListener(
    val lyricView: LyricView,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onContextClick(e: MotionEvent): Boolean {
        Log.d("LyricGesture", "onContextClick")
        return super.onContextClick(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        Log.d("LyricGesture", "onDoubleTap")
        return super.onDoubleTap(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        Log.d("LyricGesture", "onDoubleTapEvent")
        return super.onDoubleTapEvent(e)
    }

    override fun onDown(e: MotionEvent): Boolean {
        Log.d("LyricGesture", "onDown")
        // Reference point for the first onScroll delta of this gesture.
        lyricView.scrollOffsetY = e.y
        // A finger landing during a fling stops it and zeroes the accumulated fling offset.
        if (!lyricView.scroller.isFinished) {
            lyricView.flingOffsetY = 0f
            lyricView.scroller.abortAnimation()
        }
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        Log.d("LyricGesture", "velocityY : $velocityY")
        lyricView.flingOffsetY = 0f
        // Vertical-only fling from 0, bounded by -bottomBounceOf and topBounceOf, with a y
        // overscroll of |velocityY|/50; velocityY -3000 gives 60 px.
        lyricView.scroller.fling(
            0, 0,
            0, velocityY.toInt(),
            0, 0,
            -bottomBounceOf(lyricView),
            topBounceOf(lyricView),
            0,
            abs((velocityY / 50)).toInt()
        )
        lyricView.invalidate()
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        Log.d("LyricGesture", "onLongPress")
        super.onLongPress(e)
    }

    /**
     * Event time of the previous onScroll in ms; 0 means none has been seen, which skips the speed
     * check.
     */
    var lastScrollTime: Long = 0L

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        val now = e2.eventTime
        if (lastScrollTime != 0L) {
            val dt = now - lastScrollTime
            if (dt > 0) {
                // Pixels per second: distance per ms times 1000, so 50 px over 10 ms gives 5000,
                // above the 4000 threshold. Positive distanceY means the finger moved up.
                val speed =
                    sqrt(distanceX * distanceX + distanceY * distanceY).toDouble() / dt * 1000
                if (distanceY > 0 && speed > 4000) {
                    lyricView.callback?.onClipRegionChanged()
                }
                if (distanceY < 0 && speed > 4000) {
                    lyricView.callback?.onClipRegionChangedWithOffset()
                }
            }
        }
        lastScrollTime = now

        // Measured from the stored y rather than distanceY, so it is positive when the finger
        // moves down: 400 to 430 gives +30.
        val offsetY = e2.y - lyricView.scrollOffsetY
        lyricView.scrollOffsetY = e2.y
        lyricView.setIsScrollByUser(caller = "scroll", true)
        applyScrollDelta(lyricView, offsetY)
        lyricView.invalidate()
        return true
    }

    override fun onShowPress(e: MotionEvent) {
        Log.d("LyricGesture", "onShowPress")
        super.onShowPress(e)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        Log.d("LyricGesture", "onSingleTapConfirmed")
        return super.onSingleTapConfirmed(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        Log.d("LyricGesture", "onSingleTapUp")
        val x = e.x
        val y = e.y
        // First render in list order whose current vertical span holds the tap and whose width,
        // minus textPaddingHorizontal on each side, holds x; a render with no current offset never
        // matches.
        val hit = lyricView.lyricRenders.firstOrNull { render ->
            val top = render.getCurrentOffsetY() ?: return@firstOrNull false
            val bottom = top + render.getCurrentHeight()
            val hotspotPadding = render.renderConfig.textPaddingHorizontal
            y in top..bottom && x >= hotspotPadding && x <= render.viewWidth - hotspotPadding
        }
        if (hit != null) {
            val drawable = hit.rippleDrawable
            drawable.state = intArrayOf(
                android.R.attr.state_pressed,
                android.R.attr.state_enabled
            )
            // Hotspot y is made relative to the render's top, and x is shifted by alignment: with
            // layout width 600, view width 1000 and padding 40, opposite alignment gives x - 340
            // and the default case x - 20.
            when (hit.getAlignment()) {
                Layout.Alignment.ALIGN_CENTER -> {
                    drawable.setHotspot(x, y - hit.offsetYValueHolder.value)
                }
                Layout.Alignment.ALIGN_OPPOSITE -> {
                    val offsetX = hit.getLayoutWidth() + (0 - hit.viewWidth)
                    val padding = hit.renderConfig.textPaddingHorizontal
                    drawable.setHotspot(padding / 2 + (offsetX + padding) + x, y - hit.offsetYValueHolder.value)
                }
                else -> {
                    drawable.setHotspot(0 - hit.renderConfig.textPaddingHorizontal / 2 + x, y - hit.offsetYValueHolder.value)
                }
            }
            hit.invalidate()
            // Uses the first timed word inside the first word, falling back to that word's own
            // startTime.
            lyricView.callback?.onSeek(
                hit.getFirstWord().lyricWords.firstOrNull()?.startTime
                    ?: hit.getFirstWord().startTime
            )
            lyricView.postDelayed(ClearRippleRunnable(hit), 300)
        } else {
            lyricView.callback?.onTapEmpty()
        }
        Log.d("LyricGesture", "showPress x:$x y:$y")
        return super.onSingleTapUp(e)
    }

}
