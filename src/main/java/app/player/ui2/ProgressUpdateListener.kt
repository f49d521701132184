package app.player.ui2

import ink.trantor.android.base.ui.ProgressView
import app.image.formatDuration

class ProgressUpdateListener(
    private val fragment: AudioPlaybackFragment
) : ProgressView.OnProgressChangedListener {
    override fun onProgressChanged(progressView: ProgressView, progress: Long, max: Long) {
        // The texts follow the bar only while fragment.seeking is set; all other progress callbacks
        // are ignored.
        if (fragment.seeking) {
            fragment.binding?.elapsedText?.text = formatDuration(progress)
            fragment.binding?.durationText?.text = formatDuration(max)
        }
    }
}
