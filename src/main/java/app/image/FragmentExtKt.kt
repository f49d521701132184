/*
 * Fragment helpers for guarded work, hiding the soft keyboard, coroutines tied to the fragment's
 * lifecycleScope, and short toasts. Several members have a @JvmName plain-function twin that only
 * forwards to the extension.
 */
@file:JvmName("FragmentExtKt")

package app.image

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun Fragment.runIfAdded(run: () -> Unit) {
    // Runs the block only while the fragment is attached and has an activity; otherwise it is
    // skipped without notice.
    if (isAdded && activity != null) run.invoke()
}

fun Fragment.hideKeyboard() {
    requireActivity().hideKeyboard()
}

fun BottomSheetDialogFragment.hideKeyboard() {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Tries the dialog's focused view, then the dialog's decor view, then the fragment's own view;
    // if all are null, nothing is hidden.
    val v = dialog?.currentFocus ?: dialog?.window?.decorView ?: view
    v?.let {
        imm.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun Fragment.launchOnIo(block: suspend () -> Unit) {
    // Work in lifecycleScope is cancelled when the fragment's lifecycle is destroyed.
    launchOnIo(lifecycleScope) { block() }
}

fun Fragment.launchOnMain(block: suspend () -> Unit) {
    launchOnMain(lifecycleScope) { block() }
}

// The same launchers in the plain-function form that some callers use.
@JvmName("launchOnIoOf")
fun launchOnIo(fragment: Fragment, block: suspend () -> Unit) = fragment.launchOnIo(block)

@JvmName("launchOnMainOf")
fun launchOnMain(fragment: Fragment, block: suspend () -> Unit) = fragment.launchOnMain(block)

fun Fragment.launchTask(block: suspend () -> Unit) = lifecycleScope.launchTask(block)

/**
 * The receiver is typed Fragment, so this resolves to the activity-based hideKeyboard even when
 * called on a BottomSheetDialogFragment.
 */
fun Fragment.hideKeyboardOfActivity() = hideKeyboard()

@JvmName("hideKeyboardOfActivityOf")
fun hideKeyboardOfActivity(fragment: Fragment) = fragment.hideKeyboard()

fun Fragment.showToastRes(@StringRes messageRes: Int) = showToast(messageRes)

@JvmName("showToastResOf")
fun showToastRes(fragment: Fragment, @StringRes messageRes: Int) = fragment.showToast(messageRes)

/**
 * requireContext() throws if the fragment is not attached, so call it from an attached fragment or
 * inside runIfAdded.
 */
fun Fragment.showToast(@StringRes messageRes: Int) {
    Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(msg: String) {
    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}
