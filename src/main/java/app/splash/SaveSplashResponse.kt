package app.splash

import ink.trantor.coneplayer.MyApplication

/**
 * Persists the raw JSON [json] string under the key provided by the ViewModel.
 *
 * @param viewModel Provides the key under which data is stored.
 * @param json The raw JSON response to save.
 */
class SaveSplashResponse(
    private val viewModel: SplashViewModel,
    private val json: String
) {
    suspend operator fun invoke() {
        // Replaces the previously stored JSON under viewModel.key.
        MyApplication.GlobalPrefs.putGlobalString(viewModel.key, json)
    }
}
