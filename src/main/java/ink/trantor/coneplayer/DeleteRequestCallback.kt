package ink.trantor.coneplayer

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Receives the answer to the system's delete prompt for a song and hands it to the activity.
 */
class DeleteRequestCallback(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.onSongDeleted(result.resultCode == Activity.RESULT_OK)
    }
}
