/*
 * Two activity helpers: one hides the soft keyboard using the decor view's window token, the other
 * passes a suspend block to BundleUtils.launchOnMain with the activity's lifecycleScope.
 */
package app.image

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import base.BaseActivity

fun FragmentActivity.hideKeyboard() {
    val view = window.decorView
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun BaseActivity.launchOnLifecycle(block: suspend () -> Unit) {
    BundleUtils.launchOnMain(lifecycleScope) { block() }
}
