package app.splash

import androidx.fragment.app.Fragment
import app.ui.library.MusicLibraryCache

/**
 * Posted to a view. kind decides how owner is cast, so kind 0 needs a SplashFragment and any other
 * kind a MusicLibraryCache, or run throws ClassCastException.
 */
class SplashDelayedTask(
    val owner: Fragment,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // kind = 0: sau splash delay => fade out root, phần còn lại do SplashAnimatorListener xử lý
            0 -> {
                val self = owner as SplashFragment
                self.binding.root.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(SplashAnimatorListener(self))
                    .start()
            }
            // các kind khác: owner là MusicLibraryCache
            else -> {
                val self = owner as MusicLibraryCache
                self.playbackRepository.quickRecyclerView.recyclerView.invalidateItemDecorations()
            }
        }
    }
}
