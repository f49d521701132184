/*
 * Handles the result of an activity started from MainActivity. RESULT_OK shows a folder-selected
 * toast and dispatches a media store sync to the player view model.
 */
package app.startup2

import android.app.Activity
import android.widget.Toast
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.R
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Activity 结果回调：成功时提示并触发媒体库同步，否则提示取消
 */
 class MainActivityResultHandler(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        if (resultCode == Activity.RESULT_OK) {
            Toast.makeText(activity, R.string.folder_selected, Toast.LENGTH_SHORT).show()
            val actionViewModel = activity.playerViewModel
            actionViewModel.dispatch(
                UiEvent.SyncMediaStore()
            )
        } else {
            // Every code other than RESULT_OK takes this branch, including RESULT_CANCELED and any
            // custom code.
            Toast.makeText(activity, R.string.folder_selection_cancelled, Toast.LENGTH_SHORT).show()
        }
    }
}
