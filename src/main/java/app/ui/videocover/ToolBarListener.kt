/*
 * Routes toolbar search text to the fragment adapter's search, and hides the keyboard when back is
 * pressed.
 */
package app.ui.videocover

import app.image.hideKeyboard
import ink.trantor.android.base.ui.FileListToolBar

class ToolBarListener(
    private val fragment: VideoCoverFragment
) : FileListToolBar.Callback {

    override fun onSearchTextChanged(text: String) = fragment.adapter.search(text)

    override fun onBackClicked() = fragment.hideKeyboard()
}
