package app.ui.listeners

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.audio2.AudioMediaSearcher
import app.image.launchOnMain
import app.tageditor.DurationDialog
import ink.trantor.coneplayer.MyApplication
import logging.Logger

/**
 * Starts the tag editor flow for the song at tag (its file path) from the track menu.
 */
class TagEditSuspendLambda(
    private val tag: String,
    private val fragment: PlayerMenuFragment,
    private val activity: FragmentActivity?
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity?.let { tagEditSuspendLambda(tag, fragment, it) }
    }
}

// 启动标签编辑流程（挂起函数）
internal suspend fun tagEditSuspendLambda(
    tag: String,
    fragment: PlayerMenuFragment,
    activity: FragmentActivity
) {
    val appContext = MyApplication.GlobalPrefs.getInstance()
    // tag is treated as a file path and resolved to a media id.
    val id = AudioMediaSearcher.getAudioIdByPath(appContext, tag)
    // An unknown path only logs; no dialog appears.
    if (id != null) {
        // The track menu is closed by now: the chooser runs in the activity's scope.
        launchOnMain(activity.lifecycleScope) {
            // Write mode defaults to 1 when unset.
            val isWriting = fragment.aiViewModel.albumSummaryOrEditApp.value ?: 1
            DurationDialog(id, activity, isWriting).run()
        }
    } else {
        Logger.log(
            "editTags: " + tag + " not found, id: " + fragment.id + ","
        )
    }
}
