/*
 * Receives the image picker's result. Only a RESULT_OK result with a non-null data URI is handled,
 * and that URI goes to a HistoryPicLoader run in the fragment's lifecycleScope, which ties the
 * load to the fragment's lifecycle. Cancelled results and results without a URI are ignored.
 */
package app.settings.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment.HistoryPicLoader
import kotlinx.coroutines.launch

class ActivityResultUriHandler(
    private val fragment: AppearanceFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            val imageUri = result.data?.data
            if (imageUri != null) {
                fragment.lifecycleScope.launch(block = HistoryPicLoader(fragment, imageUri))
            }
        }
    }
}
