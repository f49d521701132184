/*
 * Runnable that performs one of two deferred steps by code: 0 posts a further action with code 1
 * onto the toolbar's search field, and any other code switches the toggle on.
 */
package app.ui

import app.widget.StateToggle
import ink.trantor.android.base.ui.FileListToolBar

class DeferredActionRunnable(private val target: Any, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val view = (target as FileListToolBar).views.searchEditText
                view.post(DeferredViewAction(view, 1))
            }
            else -> (target as StateToggle).setState(true)
        }
    }
}
