/*
 * Stacks a fixed-size animation over a wrapping line of text, centred and built in code; callers
 * set both through binding.
 */
package ink.trantor.quickui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView

/**
 * The tip a list shows when it is empty: an animation above a line of text.
 */
class LottieTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    class Binding(val animationView: LottieAnimationView, val tipText: MaterialTextView)

    val binding = Binding(LottieAnimationView(context), MaterialTextView(context))

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        /**
         * 160 dp in pixels: density 2.0 gives 320, used for both width and height.
         */
        val size = (160 * resources.displayMetrics.density).toInt()
        addView(binding.animationView, LayoutParams(size, size))
        addView(binding.tipText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
