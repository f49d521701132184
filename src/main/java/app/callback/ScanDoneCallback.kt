package app.callback

import app.splash.SplashFragment
import app.viewmodel.UiEvent

/**
 * Runs once a music folder is registered: the library is synced so that the folder's songs show.
 */
class ScanDoneCallback(private val fragment: SplashFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.dispatch(UiEvent.SyncMediaStore())
    }
}
