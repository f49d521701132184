/*
 * Runs suspend blocks in a ViewModel's viewModelScope, so they are cancelled when the ViewModel is
 * cleared; each variant either hands the scope to launchOnIo or launchOnMain, or launches directly
 * with Dispatchers.IO or Dispatchers.Main.
 */
package app.image

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audiostats.MonthlyTrendViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ViewModel.launchWithLifecycleIo(block: suspend () -> Unit) {
    launchOnIo(viewModelScope) { block() }
}

/**
 * Only available on MonthlyTrendViewModel receivers.
 */
fun MonthlyTrendViewModel.launchOnScope(block: suspend () -> Unit) {
    viewModelScope.launch(Dispatchers.IO) {
        block.invoke()
    }
}

fun ViewModel.launchOnMainThread(block: suspend () -> Unit) {
    viewModelScope.launch(Dispatchers.Main) {
        block.invoke()
    }
}

fun ViewModel.launchWithLifecycleMain(block: suspend () -> Unit) {
    launchOnMain(viewModelScope) { block() }
}
