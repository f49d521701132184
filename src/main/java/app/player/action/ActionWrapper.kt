package app.player.action

import app.logging.logcat.safeInvoke
import player.PlayerPage

// Shared callback: flag 0 fills an ActionBuilder, any other flag resets the lyric view
class ActionWrapper(private val t: Any, private val flag: Int) :
    Function1<Any, Unit> {
    override operator fun invoke(p0: Any) {
        when (flag) {
            0 -> {
                // Flag 0 requires p0 to be an ActionBuilder and t a function, otherwise the casts
                // throw ClassCastException.
                val builder = p0 as ActionBuilder
                builder.action = (t as () -> Any?).safeInvoke()
                builder.cause = null
            }

            else -> {
                (t as PlayerPage).binding34?.lyricView?.reset()
            }
        }
    }
}
