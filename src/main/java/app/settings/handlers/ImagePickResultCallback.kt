/*
 * Handles the result of an image-pick activity. When the pick succeeds and returns a URI, it
 * launches AppearanceFragment.HomePicLoader in the fragment's lifecycle scope.
 */
package app.settings.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import net.jalvovia.CoroutineBuilders
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment

class ImagePickResultCallback(
    val fragment: AppearanceFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // -1 is Activity.RESULT_OK, so cancelled or failed picks are ignored.
        if (result.resultCode != -1) return
        // A successful result that carries no data URI is also ignored.
        val selectedUri = data?.data ?: return
        // Launching in lifecycleScope ties the loader coroutine to the fragment's lifecycle.
        CoroutineBuilders.launch(
            fragment.lifecycleScope,
            null,
            null,
            AppearanceFragment.HomePicLoader(fragment, selectedUri, null),
            3
        )
    }
}
