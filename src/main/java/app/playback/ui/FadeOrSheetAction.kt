package app.playback.ui

import android.view.View
import ink.trantor.coneplayer.ui.player.PlayerActivity

/**
 * kind 1: the play button of PlayerActivity pauses its player while it plays and plays it
 * otherwise; with no player the click does nothing.
 */
class FadeOrSheetAction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as PlayerActivity).player?.let { if (it.isPlaying) it.pause() else it.play() }
        }
    }
}
