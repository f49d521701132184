package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * ViewModel for splash screen data persistence.
 */
class SplashViewModel : ViewModel() {
    /** Key under which the splash resource JSON is stored */
    val key = "splashRes"

    /**
     * Fetches today's splash picture in the background; the next start shows it.
     */
    fun loadSplash() {
        viewModelScope.launch { LoadSplashLauncher(this@SplashViewModel).invoke() }
    }
}
