package app.player.ui

import androidx.room.RoomSQLiteQuery
import app.player.ui2.AudioPlaybackFragment
import androidx.sqlite.SQLiteStatement
import app.visualizer.VisualizerFragment

/**
 * The kind picks both the target's type and what p1 means; a mismatched pair fails with
 * ClassCastException.
 */
class ControlBinding(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val target = target as BlurBackgroundFragment
            val value = p1 as Int?
            if (value == 2) {
                target.binding?.secondaryIndicator?.show()
                target.binding?.primaryIndicator?.hide()
            } else {
                target.binding?.secondaryIndicator?.hide()
                target.binding?.primaryIndicator?.show()
            }
            Unit
        }

        1 -> {
            val target = target as VisualizerFragment
            val intensity = p1 as Float
            target.binding?.visualizer?.setBlur(intensity)
            Unit
        }

        2 -> {
            val target = target as RoomSQLiteQuery
            val statement = p1 as SQLiteStatement
            RoomSQLiteQuery.a(target, statement)
        }

        3 -> {
            val target = target as io.ktor.utils.io.a_2
            val cause = p1 as Throwable?
            if (cause != null) {
                target.a(cause)
            }
            Unit
        }

        else -> {
            val target = target as AudioPlaybackFragment
            val isFavorite = p1 as Boolean
            target.binding?.favoriteCheckBox?.isChecked = isFavorite
            Unit
        }
    }
}
