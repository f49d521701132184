package app.player.ui2

import android.graphics.Bitmap
import app.landscape.LandscapePlaybackFragment
import app.util.concurrency.MainLooperHandler

// 按 kind 分派：0 为封面图设置回调，其余为移除主线程待执行任务
class DispatchFunction : (Any?) -> Unit {
    /**
     * Set by the constructor used, and decides which casts invoke applies to target and argument.
     */
    private val kind: Int
    private val target: Any?
    private val argument: Any?

    constructor(target: LandscapePlaybackFragment, small: Bitmap) {
        this.kind = 0
        this.target = target
        this.argument = small
    }

    constructor(target: MainLooperHandler, runnable: Runnable) {
        this.kind = 1
        this.target = target
        this.argument = runnable
    }

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // Here it must be the second decoded Bitmap; kind 1 ignores it entirely.
                val small = argument as Bitmap
                (target as LandscapePlaybackFragment).setCoverBitmaps(small, it as Bitmap)
            }
            else -> (target as MainLooperHandler).handler.removeCallbacks(argument as Runnable)
        }
    }
}
