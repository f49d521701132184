/*
 * Extension helpers for views: press and spring scaling, color and shake animations, alpha fades
 * that end in a visibility change, theme attribute lookups, outline clipping and dp to pixel
 * conversion. Fades and press scaling run on each view's ViewPropertyAnimator, and the fade
 * helpers cancel it first, so a new call starts from the current alpha instead of running
 * alongside the old one. The JvmName functions at the end repeat the extensions as plain functions
 * that take the view or value as their first argument, under names that do not clash on the JVM.
 */
@file:JvmName("ViewAnimationsKt")

package animation2

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ink.trantor.coneplayer.R

/**
 * Both listeners are set: BounceTouchListener returns false from onTouch, so the view still
 * handles the touch and delivers the click.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setBouncyClickListener(onClickListener: View.OnClickListener) {
    this.setOnClickListener {
        onClickListener.onClick(it)
    }

    this.setOnTouchListener(BounceTouchListener())
}

/**
 * Animates both axes to scale over 300 ms; the overshoot interpolator passes the target before
 * settling, so a press dips briefly below 0.8.
 */
fun View.bounceScale(
    scale: Float,
    interpolator: OvershootInterpolator
) {
    this
        .animate()
        .scaleX(scale)
        .scaleY(scale)
        .setInterpolator(interpolator)
        .setDuration(300)
        .start()
}

//*
//    Smoothly changes the color of the specified [TextView] to the [targetColor] using an object animator.
//*//
fun TextView.animateTextColor(targetColor: Int) {
    val oldColor = currentTextColor
    // ofArgb blends in ARGB space, starting from the color shown now, and applies each value
    // through the view's textColor setter.
    ObjectAnimator.ofArgb(
        this,
        "textColor",
        oldColor,
        targetColor
    ).apply {
        duration = 300L
        start()
    }
}

//*
//    Sets the text color of the TextView to the color specified by the given theme attribute.
//*//
fun TextView.setTextColorAttr(@AttrRes colorAttr: Int) {
    val typedValue = TypedValue()
    // Only resourceId is read, so the attribute must point at a color resource; resolveThemeColor
    // also accepts inline colors.
    context.theme.resolveAttribute(colorAttr, typedValue, true)
    val color = resources.getColor(typedValue.resourceId, context.theme)
    setTextColor(color)
}

fun AppCompatImageView.setImageFromResource(@DrawableRes drawableRes: Int) {
    val drawable = AppCompatResources.getDrawable(context, drawableRes)
    setImageDrawable(drawable)
}

//*
//    Sets the current image tint of the ImageView to the specified color attribute.
//*//
fun AppCompatImageView.setImageTintAttr(@AttrRes colorAttr: Int) {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(colorAttr, typedValue, true)
    // Reading a ColorStateList rather than one color keeps state-dependent tints from a selector
    // resource.
    val colorStateList = ContextCompat.getColorStateList(context, typedValue.resourceId)
    imageTintList = colorStateList
}

fun MaterialTextView.shakeHorizontally() {
    // Keyframes 0, 30, -30, 15, -15, 0 px split the 600 ms into five 120 ms segments, a shrinking
    // shake that ends back at rest.
    ObjectAnimator
        .ofFloat(
            this,
            "translationX",
            0f,
            30f,
            -30f,
            15f,
            -15f,
            0f
        )
        .apply {
            duration = 600
            start()
        }
}

/**
 * Spring-animates the X and Y scale of this FrameLayout to [targetScale],
 * cancelling the scale springs started by a previous call.
 */
fun FrameLayout.animateSpringScale(targetScale: Float) {
    // The R.id.component_member tag holds the Pair of springs from the previous call, which are
    // cancelled before new ones start; any other value stored under that tag would fail the casts.
    val currentAnimations = getTag(R.id.component_member) as Pair<*, *>?
    if (currentAnimations != null) {
        (currentAnimations.first as SpringAnimation).cancel()
        (currentAnimations.second as SpringAnimation).cancel()
    }

    val springAnimationX = SpringAnimation(
        this,
        DynamicAnimation.SCALE_X,
        targetScale
    )
        .apply {
            // Stiffness 200 with damping ratio 0.65 is under-damped, so the scale overshoots the
            // target and then settles.
            spring = SpringForce(targetScale).apply {
                stiffness = 200f
                dampingRatio = 0.65f
            }
        }

    val springAnimationY = SpringAnimation(
        this,
        DynamicAnimation.SCALE_Y,
        targetScale
    )
        .apply {
            spring = SpringForce(targetScale).apply {
                stiffness = 200f
                dampingRatio = 0.65f
            }
        }

    // The tag is written before start so that a call made while these run can find and cancel
    // them.
    setTag(
        R.id.component_member,
        Pair(springAnimationX, springAnimationY)
    )

    springAnimationX.start()
    springAnimationY.start()
}

fun LinearLayout.fadeLayout(targetAlpha: Float) {
    val animateDuration = 150L
    // Cancelling first makes the new fade begin from the current alpha and run the full 150 ms.
    animate().cancel()
    animate()
        .alpha(targetAlpha)
        .setDuration(animateDuration)
        .start()
}

fun View.fadeOut(
    flags: Int = 1
) {
    // Bit 1 of flags picks 300 ms, otherwise 150 ms; the default 1 gives 300 ms.
    fadeOutThen(
        if ((flags and 1) != 0) 300L else 150L
    ) {}
}

fun View.fadeOutThen(
    duration: Long,
    end: () -> Unit
) {
    this.animate().cancel()
    this
        .animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction {
            // The end action runs only if the fade finishes, not when a later fade cancels it;
            // GONE is set before end() so the callback sees the view already out of layout.
            this.visibility = View.GONE

            end()
        }
        .start()
}

fun View.fadeOutAndHide(duration: Long) {
    this.animate().cancel()
    this
        .animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction { this.makeInvisible() }
        .start()
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.fadeIn(
    duration: Long = 300,
    flags: Int = 2
) {
    var duration = duration
    var targetAlpha = 0.7f

    // Bit 1 forces 300 ms and bit 2 targets full opacity, otherwise 0.7; the default flags 2 keeps
    // the given duration and fades to 1, while flags 0 fades to 0.7.
    if ((flags and 1) != 0) duration = 300
    if ((flags and 2) != 0) targetAlpha = 1f

    this.animate().cancel()

    // Only a view that was not visible restarts from alpha 0; an already visible one fades from
    // its current alpha rather than jumping to 0.
    if (this.visibility != View.VISIBLE) {
        this.alpha = 0f
    }
    this.visibility = View.VISIBLE

    this
        .animate()
        .alpha(targetAlpha)
        .setDuration(duration)
        .withEndAction {
        }
        .start()
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun Context.getThemeColor(attr: Int): Int {
    val typedValue = TypedValue()
    this.theme.resolveAttribute(
        attr,
        typedValue,
        true
    )

    // As in setTextColorAttr, only resourceId is used, so the attribute must reference a color
    // resource.
    return this.getColor(typedValue.resourceId)
}

fun View.disable() {
    this.isEnabled = false
}

fun View.enable() {
    this.isEnabled = true
}

fun View.setVisible(value: Boolean): Unit = if (value) this.show() else this.hide()

fun View.setRoundedOutline(radiusDp: Float) {
    // clipToOutline makes the view's drawing clip to the provider's shape, not only its shadow.
    clipToOutline = true
    outlineProvider = UniformRoundOutlineProvider(
        radiusDp
    )
}

fun View.setSquircleOutline(radiusDp: Float) {
    clipToOutline = true
    outlineProvider = SquircleOutlineProvider(
        radius = radiusDp
    )
}

/**
 * The result is truncated toward zero, e.g. 3 dp at density 2.625 gives 7.875 and so 7 px.
 */
fun Int.dpToPxInt(resource: Resources): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        resource.displayMetrics
    ).toInt()
}

fun Float.dpToPx(resource: Resources): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        resource.displayMetrics
    )
}

/**
 * Same conversion for an Int input, but keeps the fractional pixels.
 */
fun Int.dpIntToPx(resource: Resources): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        resource.displayMetrics
    )
}

fun createCircleDrawable(
    context: Context,
    color: Int
): GradientDrawable {
    return GradientDrawable().apply {
        // OVAL fills the drawable's bounds, giving a circle only when those bounds are square.
        shape = GradientDrawable.OVAL
        setColor(color)
    }
}

fun View.visible() = show()

fun View.invisible() = makeInvisible()

/**
 * Calls [block] with the top and bottom system bar insets each time insets are applied.
 */
fun View.fits(block: (top: Int, bottom: Int) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        block(bars.top, bars.bottom)
        // Returning the insets unchanged leaves them unconsumed, so child views still receive
        // them.
        insets
    }
}

/**
 * Resolves a theme color attribute, whether the theme gives a color resource or an inline color.
 */
fun Context.resolveThemeColor(@AttrRes attrResId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrResId, typedValue, true)
    // A zero resourceId means the theme holds a literal color, which TypedValue.data carries as
    // ARGB.
    return if (typedValue.resourceId != 0) getColor(typedValue.resourceId) else typedValue.data
}

// The same helpers in the plain-function form that some callers use.
@JvmName("showView") fun show(view: View) = view.show()

@JvmName("hideView") fun hide(view: View) = view.hide()

@JvmName("makeViewInvisible") fun makeInvisible(view: View) = view.makeInvisible()

@JvmName("visibleView") fun visible(view: View) = view.show()

@JvmName("enableView") fun enable(view: View) = view.enable()

@JvmName("disableView") fun disable(view: View) = view.disable()

/**
 * The default flags 2 match View.fadeIn: full opacity at the given duration.
 */
@JvmName("fadeInView") fun fadeIn(view: View, duration: Long = 300, flags: Int = 2) = view.fadeIn(duration, flags)

/**
 * Unlike View.fadeOut this takes a duration instead of flags; it also ends with GONE.
 */
@JvmName("fadeOutView") fun fadeOut(view: View, duration: Long = 300) = view.fadeOutThen(duration) {}

@JvmName("setViewSquircleOutline") fun setSquircleOutline(view: View, radiusDp: Float) = view.setSquircleOutline(radiusDp)

@JvmName("fadeLinearLayout") fun fadeLayout(layout: LinearLayout, targetAlpha: Float) = layout.fadeLayout(targetAlpha)

@JvmName("setViewImageFromResource") fun setImageFromResource(view: AppCompatImageView, @DrawableRes drawableRes: Int) =
    view.setImageFromResource(drawableRes)

@JvmName("animateViewTextColor") fun animateTextColor(view: TextView, targetColor: Int) = view.animateTextColor(targetColor)

@JvmName("resolveContextThemeColor") fun resolveThemeColor(context: Context, @AttrRes attrResId: Int) =
    context.resolveThemeColor(attrResId)

@JvmName("intDpToPxInt") fun dpToPxInt(dp: Int, resource: Resources) = dp.dpToPxInt(resource)

@JvmName("intDpIntToPx") fun dpIntToPx(dp: Int, resource: Resources) = dp.dpIntToPx(resource)

@JvmName("floatDpToPx") fun dpToPx(dp: Float, resource: Resources) = dp.dpToPx(resource)
