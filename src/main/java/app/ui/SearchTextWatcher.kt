/*
 * Reacts to edits in the tool bar's search field after each change. The clear-search control is
 * shown while text is present and made invisible when the field is empty, and the tool bar
 * callback, if any, receives the full current text. The before-change and on-change hooks do
 * nothing.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import animation2.makeInvisible
import animation2.show
import ink.trantor.android.base.ui.FileListToolBar

internal class SearchTextWatcher(
    val toolBar: FileListToolBar,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) = Unit

    override fun afterTextChanged(s: Editable?) {
        val views = toolBar.views
        if (s.toString().isNotEmpty()) {
            views.cleanSearch.show()
        } else {
            views.cleanSearch.makeInvisible()
        }
        toolBar.callback?.onSearchTextChanged(
            text = s.toString(),
        )
    }
}
