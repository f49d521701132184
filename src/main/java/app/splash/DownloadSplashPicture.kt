package app.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the splash image from [url] on the IO dispatcher and persists its path.
 *
 * @param viewModel The splash ViewModel passed on to the download.
 * @param url The remote URL of the image to download.
 */
class DownloadSplashPicture(
    private val viewModel: SplashViewModel,
    private val url: String
) {
    suspend operator fun invoke() {
        // The blocking HTTP request and file write run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            DownloadSplashImage(viewModel, url).invoke()
        }
    }
}
