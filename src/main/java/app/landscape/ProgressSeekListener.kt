/*
 * Marks the fragment as seeking while a progress drag is held, and seeks to the dragged position
 * when the drag is released.
 */
package app.landscape

import ink.trantor.android.base.ui.ProgressView

/**
 * 进度调整监听器
 * 处理进度拖拽手势的开始和结束
 */
internal class ProgressSeekListener(private val fragment: LandscapePlaybackFragment) : ProgressView.OnProgressViewTouchListener {
    override fun onTouchDown(progressView: ProgressView) {
        fragment.seeking = true
    }

    override fun onTouchUp(progressView: ProgressView) {
        // The seek is issued before seeking is cleared, so the time labels keep following the drag
        // until the jump.
        fragment.seekToPosition(progressView.progress)
        fragment.seeking = false
    }
}
