package app.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Initiates loading of splash data by invoking FetchSplashData on the IO dispatcher.
 *
 * @param viewModel The splash ViewModel passed on to FetchSplashData.
 */
class LoadSplashLauncher(
    private val viewModel: SplashViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {

            // The network request and JSON parsing run on the IO dispatcher.
            FetchSplashData(viewModel).invoke()
        }
    }
}
