/*
 * Callback whose kind selects one of two actions. Kind 0 swaps a BlurBackgroundFragment's cover
 * icon between two drawables by a paused flag. Any other kind deletes the audio_hourly_trend rows
 * whose date equals the target string, using the given SQLite connection.
 */
package app.player.ui

import androidx.sqlite.SQLiteConnection

class ResourceUpdater(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val target = target as BlurBackgroundFragment
            val paused = p1 as Boolean
            target.binding?.coverIcon?.setImageResource(
                if (paused) 2131231268 else 2131231270
            )
            Unit
        }

        else -> {
            val target = target as String
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("DELETE FROM audio_hourly_trend WHERE date = ?")
            try {
                stmt.bindText(1, target)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
    }
}
