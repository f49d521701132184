/*
 * While the user drags the progress bar, it raises the fragment's seeking flag and dims the time
 * labels; on release it seeks to the released position and clears the flag.
 */
package app.player.ui2

import ink.trantor.android.base.ui.ProgressView

// 进度拖拽监听：拖动开始时将时间文本透明度设为 0.5，松手时跳转到指定位置并将透明度设为 0.3
class ProgressSeekListener(private val owner: AudioPlaybackFragment) : ProgressView.OnProgressViewTouchListener {
    override fun onTouchDown(progressView: ProgressView) {
        val fragment = owner
        fragment.seeking = true
        val binding = fragment.binding
        binding?.durationText?.alpha = 0.5f
        binding?.elapsedText?.alpha = 0.5f
    }

    override fun onTouchUp(progressView: ProgressView) {
        val position = progressView.progress
        val fragment = owner
        // The seek is requested before seeking is cleared, so the flag stays true until the new
        // position has been sent.
        fragment.seekToPosition(position)
        fragment.seeking = false
        val binding = fragment.binding
        binding?.durationText?.alpha = 0.3f
        binding?.elapsedText?.alpha = 0.3f
    }
}
