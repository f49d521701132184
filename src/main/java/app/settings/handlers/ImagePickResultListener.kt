package app.settings.handlers

import androidx.lifecycle.lifecycleScope
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import net.jalvovia.CoroutineBuilders
import results.LaunchResult
import results.ResultCallback

class ImagePickResultListener(private val settingsFragment: SettingsFragment) : ResultCallback<LaunchResult> {
    override fun onResult(result: LaunchResult) {
        // -1 is RESULT_OK; a cancelled pick, or one without a data URI, does nothing.
        if (result.resultCode != -1) return
        val data = result.data
        val uri = data?.data ?: return
        // The splash image work runs in the fragment's lifecycle scope.
        CoroutineBuilders.launch(
            lifecycleScope = settingsFragment.lifecycleScope,
            action = SettingsFragment.PickSplashImageAction(settingsFragment, uri, null),
        )
    }
}
