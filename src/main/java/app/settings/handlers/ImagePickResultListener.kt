/*
 * Handles the result of an image pick by launching PickSplashImageAction for the returned URI in
 * the settings fragment's lifecycle scope.
 */
package app.settings.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import ink.trantor.coneplayer.ui.personal.settings.PickSplashImageAction
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import net.jalvovia.CoroutineBuilders

class ImagePickResultListener(private val settingsFragment: SettingsFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // -1 is RESULT_OK. Cancelled picks, and results with no intent or no URI, return here
        // without doing anything.
        if (result.resultCode != -1) return
        val data = result.data
        val uri = data?.data ?: return
        CoroutineBuilders.launch(
            lifecycleScope = settingsFragment.lifecycleScope,
            action = PickSplashImageAction(settingsFragment, uri),
        )
    }
}
