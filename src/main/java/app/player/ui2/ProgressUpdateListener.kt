package app.player.ui2

import ink.trantor.android.base.ui.ProgressView
import util.formatDuration

class ProgressUpdateListener(
    private val fragment: AudioPlaybackFragment
) : ProgressView.OnProgressChangedListener {
    override fun onProgressChanged(progressView: ProgressView, progress: Long, max: Long) {
        // Texts and bar change only while fragment.seeking is set; all other progress callbacks
        // are ignored.
        if (fragment.seeking) {
            fragment.binding?.durationText?.text = formatDuration(progress)
            fragment.binding?.elapsedText?.text = formatDuration(max)
            // The bar takes Int, so the Long values are narrowed and anything above Int.MAX_VALUE
            // does not fit.
            fragment.binding?.progressBar?.max = max.toInt()
            fragment.binding?.progressBar?.progress = progress.toInt()
        }
    }
}
