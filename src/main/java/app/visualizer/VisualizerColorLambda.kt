/*
 * Adapts two callbacks to one function type: kind 0 sets the fragment's visualizer colours from a
 * nullable Int, and any other kind applies the wrapped binder to a SQLiteStatement.
 */
package app.visualizer

import androidx.sqlite.SQLiteStatement
import androidx.room.RoomRawQuery
import animation2.show
import app.player.ui2.AudioPlaybackFragment

class VisualizerColorLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val fragment = target as VisualizerFragment
                // A null colour throws at the !!, while a missing binding or visualizer skips
                // setColors.
                val color = value as Int?
                fragment.binding?.visualizer?.setColors(color!!)
                Unit
            }
            // RoomRawQuery's binding function: the query's own binder applied to the statement.
            else -> (target as (SQLiteStatement) -> Unit)(value as SQLiteStatement)
        }
}
