package app.visualizer

import database.SQLiteStatement
import math.FloatLerp
import androidx.room.RoomRawQuery
import animation2.show
import app.player.ui2.AudioPlaybackFragment

/**
 * Each kind casts target and value to different types, so a target that does not match its kind
 * throws ClassCastException.
 */
class VisualizerColorLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val fragment = target as VisualizerFragment
                // A null color throws only when binding and visualizer exist; otherwise the safe
                // calls skip it.
                val color = value as Int?
                fragment.binding?.visualizer?.setColors(color!!)
                Unit
            }
            1 -> RoomRawQuery.b(target as (SQLiteStatement) -> Unit, value as SQLiteStatement)
            else -> {
                val fragment = target as AudioPlaybackFragment
                val fraction = value as Float?
                val views = fragment.playerViews
                if (views != null) {
                    // The collapsed view only shows while the fraction is close to zero.
                    val collapsedAlpha = if (fraction!! > 0.03f) 0.0f else 1 - fraction / 0.03f
                    // With fraction 0.015 collapsedAlpha is 0.5; from 0.03 up it stays 0, while
                    // the expanded view fades over the full range.
                    views.collapsedView().alpha = FloatLerp.lerp(0.0f, 1.0f, collapsedAlpha)
                    show(views.collapsedView())
                    views.expandedView().alpha = FloatLerp.lerp(0.0f, 1.0f, fraction)
                }
                Unit
            }
        }
}
