/*
 * Handles a click by dispatching on `action`: 0 treats the held FrameLayout as a FileListToolBar
 * and swaps its action row for the selection row, and any other value treats it as an
 * AudioInfoContainer and advances its info. In the tool bar path, an open search is closed first:
 * the callback is told, the keyboard is hidden and focus is cleared. Then both rows animate in
 * opposite directions over 150 ms. The type of `view` must match `action`, or onClick throws
 * ClassCastException.
 */
package app.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.coneplayer.ui.views.AudioInfoContainer

class ActionClickListener internal constructor(
    val view: FrameLayout,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // 0: switch the tool bar into selection mode, otherwise advance the audio info
            0 -> {
                val toolBar = view as FileListToolBar
                val views = toolBar.views

                // Already in selection mode. A second click does nothing, even one during the
                // running animation, because selectVisible is set below before any animation
                // starts.
                if (toolBar.selectVisible) {
                    return
                }
                if (toolBar.searchVisible) {
                    toolBar.callback?.onBackClicked()

                    val input = views.searchEditText
                    val imm = input.context.getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)

                    input.clearFocus()
                    toolBar.searchVisible = false
                    toolBar.showActions()
                }
                toolBar.selectVisible = true

                val container = views.actionContainer
                val selectContainer = views.selectContainer
                // The row height drives both offsets. With h = 56, the action row slides up to -56
                // while the selection row starts at +56 and rises to 0.
                val h = FileListToolBar.getViewHeightOrDefault(container)

                // Cancel in-flight animations on all three rows so an unfinished search or select
                // transition cannot keep writing translation and alpha over the new one.
                container.animate().cancel()
                selectContainer.animate().cancel()
                views.searchContainer.animate().cancel()

                selectContainer.visibility = View.VISIBLE
                selectContainer.alpha = 0f
                selectContainer.translationY = h

                container
                    .animate()
                    .translationY(-h)
                    .alpha(0f)
                    .setDuration(150)
                    .withEndAction(
                        SearchBarHideRunnable(container),
                    ).start()

                selectContainer
                    .animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(150)
                    .withEndAction(
                        ToolBarRunnable(toolBar, 0),
                    ).start()
            }
            else -> {
                val infoContainer = view as AudioInfoContainer
                infoContainer.advanceInfo()
            }
        }
    }
}
