package app.widget.listeners

import android.view.View
import app.player.ui2.AudioPlaybackFragment

/** kind 1: a tap on the classic or compact player page's lyric preview shows (or hides) the lyric page. */
class ViewClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            else -> (owner as AudioPlaybackFragment).showOrHideLrcFragment()
        }
    }
}
