/*
 * Sends the edited text to the search view model's updateTab3 after every change, and logs
 * beforeTextChanged's arguments.
 */
package app.main

import android.text.Editable
import android.text.TextWatcher
import android.util.Log

class KeywordTextWatcher(private val fragment: MainFragment2) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        Log.d("morgan", "beforeTextChanged: $s, $start, $count, $after")
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
    override fun afterTextChanged(s: Editable?) {
        s.toString()
        // A null Editable becomes the string "null" through Kotlin's nullable toString.
        fragment.searchViewModel.updateTab3(s.toString())
    }
}
