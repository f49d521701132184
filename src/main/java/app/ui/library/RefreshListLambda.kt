/*
 * Pushes a new item list into the fragment's adapter and then stops the pull-to-refresh spinner.
 */
package app.ui.library

import androidx.lifecycle.Lifecycle
import app.quickadapter.QuickItem
import app.splash.SplashDelayedTask

class RefreshListLambda(
    private val fragment: MusicLibraryCache,
    private val refresh: Boolean,
    private val items: List<QuickItem>,
) {
    fun execute() {
        val adapter = fragment.adapter
        // If the fragment is detached, has no view, or is below CREATED, it returns early. The
        // spinner is then not reset either.
        if (!fragment.isAdded || fragment.view == null || !fragment.lifecycle.currentState
                .isAtLeast(Lifecycle.State.CREATED)
        ) return
        if (refresh) {
            adapter.submitList(items)
        } else {
            // A non-refresh submit passes a SplashDelayedTask as the callback.
            adapter.submitListWithCallback(
                items,
                SplashDelayedTask(fragment, 1)
            )
        }
        fragment.playbackRepository.refreshLayout.isRefreshing = false
    }
}
