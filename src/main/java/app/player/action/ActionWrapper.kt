package app.player.action

import app.player.ui2.AudioPlaybackFragment

// Shared callback: resets the lyric view of the player page
class ActionWrapper(private val t: Any, private val flag: Int) :
    Function1<Any, Unit> {
    override operator fun invoke(p0: Any) {
        when (flag) {
            else -> {
                (t as AudioPlaybackFragment).binding?.lyricView?.reset()
            }
        }
    }
}
