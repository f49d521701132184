package app.main

import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Posted once the search view is shown: focuses its text field and opens the keyboard.
 */
class SearchFocusRunnable(private val fragment: MainFragment2) : Runnable {
    override fun run() {
        val editText = fragment.binding2.searchView.editText
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }
}
