/*
 * When run, scrolls the guess-number result list back to its first item.
 */
package app.widget.listeners

import ink.trantor.coneplayer.widget.guessnumber.GuessNumberActivity

class ScrollToTopRunnable(private val activity: GuessNumberActivity) : Runnable {
    override fun run() {
        activity.binding.resultList.recyclerView.scrollToPosition(0)
    }
}
