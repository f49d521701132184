/*
 * Touch handler for the seek bar: pressing sets the dialog's hasPendingSeek flag, and releasing
 * dispatches a SeekTo to the bar's current progress and then clears the flag.
 */
package app.dialog3

import app.player.ui2.PlayerAction
import ink.trantor.android.base.ui.ProgressView

class ProgressDragListener(val host: MediaControlDialog) : ProgressView.OnProgressViewTouchListener {
    override fun onTouchUp(pg: ProgressView) {
        val dialog = host
        dialog.viewModel.dispatchAction(PlayerAction.SeekTo(pg.progress))
        dialog.hasPendingSeek = false
    }

    override fun onTouchDown(pg: ProgressView) {
        val dialog = host
        dialog.hasPendingSeek = true
    }
}
