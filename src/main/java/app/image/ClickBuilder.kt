package app.image

import android.view.View

/**
 * What [configureClick] sets on a view: whether it shrinks while pressed, whether a click plays a
 * haptic tap, and what a click and a long click do. Callers set these under several names.
 */
class ClickBuilder {
    var scaleOnTouch = false
    var hapticFeedback: () -> Boolean = { false }
    var onClick: ((View) -> Unit)? = null
    var onLongClick: ((View) -> Unit)? = null

    var enabled: Boolean
        get() = scaleOnTouch
        set(value) { scaleOnTouch = value }

    // The haptic supplier under its other names.
    var first: () -> Boolean
        get() = hapticFeedback
        set(value) { hapticFeedback = value }
    var primary by ::first
    var supplier by ::first
    var config by ::first
    var preBlock by ::first
    @JvmName("provide") fun setProvider(provider: () -> Boolean) { hapticFeedback = provider }

    // The click action under its other names.
    var second: ((View) -> Unit)?
        get() = onClick
        set(value) { onClick = value }
    var secondary by ::second
    var handler by ::second
    var action by ::second
    var clickBlock by ::second
    var onClickBlock by ::second
    var block by ::second
    var callback by ::second
    @JvmName("act") fun setAction(action: (View) -> Unit) { onClick = action }

    var longClickBlock: ((View) -> Unit)?
        get() = onLongClick
        set(value) { onLongClick = value }
}
