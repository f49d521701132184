package app.splash

import androidx.lifecycle.ViewModel

/**
 * ViewModel for splash screen data persistence.
 */
class SplashViewModel : ViewModel() {
    /** Key under which the splash resource JSON is stored */
    val key = "splashRes"
}
