/*
 * Builds a ClickBuilder from the lambda and wires it onto the view: clicks go through
 * ConfiguredClickListener, while touch scaling and long-click are attached only when the builder
 * sets them.
 */
package app.image

import android.annotation.SuppressLint
import android.view.View

@SuppressLint("ClickableViewAccessibility")
inline fun View.configureClick(configure: ClickBuilder.() -> Unit) {
    val builder = ClickBuilder().apply(configure)
    setOnClickListener(ConfiguredClickListener(builder))
    if (builder.scaleOnTouch) {
        setOnTouchListener(ScaleOnTouchListener())
    }
    // The long-click listener returns true, so the event is consumed.
    builder.onLongClick?.let { longClick -> setOnLongClickListener { longClick(it); true } }
}

@JvmName("configureViewClick")
inline fun configureClick(view: View, configure: ClickBuilder.() -> Unit) = view.configureClick(configure)
