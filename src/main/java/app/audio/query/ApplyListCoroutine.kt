/*
 * Hands a finished row list to the fragment's adapter, switching to the main thread first.
 */
package app.audio.query

import app.quickadapter.QuickItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudioInfoFragment.applyListCoroutine(list: ArrayList<QuickItem>) {
    withContext(Dispatchers.Main) {
        adapter.submitListWithCallback(list, null)
    }
}
