/*
 * Runnable that sets the toolbar's top padding to the stored status bar height, or 0 if none is
 * stored. It keeps the left, right and bottom padding.
 */
package app.ui.library

import ink.trantor.coneplayer.MyApplication

class ToolbarPaddingRunnable(
    private val fragment: MusicLibraryCache
) : Runnable {

    override fun run() {
        fragment.playbackRepository.toolbar.let { toolbar ->
            val statusBarHeight = MyApplication.getInt("status_bar_height", 0)
            toolbar.setPadding(
                toolbar.paddingLeft,
                statusBarHeight,
                toolbar.paddingRight,
                toolbar.paddingBottom
            )
        }
    }
}
