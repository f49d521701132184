package ink.trantor.android.base.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.ui.SnapInsetsListener
import app.ui.SnapLayoutListener
import app.ui.SnapListener
import ink.trantor.coneplayer.R
import kotlin.math.abs

/**
 * The player page's container on the main page. It snaps between two positions: expanded, where
 * the page covers the screen (page 0, state 0), and collapsed, where it is moved down so that only
 * its top strip, the mini controller, shows at the bottom (page 1, state 1). It follows vertical
 * drags (state 2) and springs to the nearer position, reporting the open fraction (1 expanded, 0
 * collapsed) and the state to its [OnSlideListener].
 */
class SnapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnSlideListener {
        fun onSlide(slideOffset: Float, viewState: Int)
    }

    /** 0 expanded, 1 collapsed, 2 dragged or settling. */
    var snapState = INITIAL_STATE
        private set
    val state: Int get() = snapState
    val currentPage: Int get() = if (snapState == 1) 1 else 0

    private var listener: OnSlideListener? = null
    private val spring = SpringAnimation(this, DynamicAnimation.TRANSLATION_Y).apply {
        spring = SpringForce().setStiffness(SpringForce.STIFFNESS_LOW).setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
        addUpdateListener(SnapListener(this@SnapView))
        addEndListener { _, _, _, _ -> settle() }
    }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var downTranslation = 0f
    private var dragging = false
    private var velocityTracker: VelocityTracker? = null

    init {
        viewTreeObserver.addOnGlobalLayoutListener(SnapLayoutListener(this, 1))
        ViewCompat.setOnApplyWindowInsetsListener(this, SnapInsetsListener(this))
    }

    fun setSnapViewListener(listener: OnSlideListener) {
        this.listener = listener
    }

    /** Damping ratio of the snap spring; below 1 it overshoots before settling. */
    fun setSpringAnimationDamping(damping: Float) {
        spring.spring.dampingRatio = damping
    }

    /** Springs to [position], a translation between 0 (expanded) and [endPosition] (collapsed). */
    fun snapTo(position: Float) {
        snapState = 2
        spring.animateToFinalPosition(position)
    }

    fun snapToPage(page: Int) = snapTo(if (page == 0) 0f else endPosition(this))

    fun snapBack() = snapToPage(1)

    fun collapse() = snapToPage(1)

    /** Keeps a collapsed page at the bottom after its height changed. */
    fun updateSnapPosition() {
        if (spring.isRunning) spring.cancel()
        translationY = endPosition(this)
        updateFromAnimation()
    }

    /** Reports where the page is now, during a drag or a spring. */
    fun updateFromAnimation() {
        val end = endPosition(this)
        val offset = if (end > 0f) 1f - (translationY / end).coerceIn(0f, 1f) else 1f
        listener?.onSlide(offset, snapState)
    }

    private fun settle() {
        snapState = if (translationY >= endPosition(this) - 1f) 1 else 0
        updateFromAnimation()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                downTranslation = translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(event.rawY - downY) > touchSlop) dragging = true
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                downTranslation = translationY
                spring.cancel()
            }
            MotionEvent.ACTION_MOVE -> {
                snapState = 2
                translationY = (downTranslation + event.rawY - downY).coerceIn(0f, endPosition(this))
                updateFromAnimation()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                val velocity = tracker.yVelocity
                tracker.recycle()
                velocityTracker = null
                // A fling decides by its direction; a slow release by the nearer position.
                val collapse = if (abs(velocity) > 1000f) velocity > 0 else translationY > endPosition(this) / 2
                snapToPage(if (collapse) 1 else 0)
            }
        }
        return true
    }

    companion object {
        const val INITIAL_STATE = 1

        /** The collapsed translation: the page's height less the mini controller's. */
        @JvmStatic
        fun endPosition(view: SnapView): Float =
            (view.height - view.resources.getDimension(R.dimen.music_controller_height)).coerceAtLeast(0f)
    }
}
