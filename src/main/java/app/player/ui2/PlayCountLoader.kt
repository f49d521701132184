package app.player.ui2

import androidx.media3.common.MediaItem
import app.audio2.AudioMediaSearcher
import app.image.launchTask
import app.player.getDataPath
import app.tageditor.DurationDialog
import ink.trantor.coneplayer.MyApplication
import kotlin.coroutines.Continuation

// 通过数据路径查询媒体 ID，查到后在宿主 Fragment 中打开 DurationDialog
class PlayCountLoader(
    private val item: MediaItem,
    private val host: PlayerFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val application = MyApplication.INSTANCE
        val dataPath = item.getDataPath()
        // No dialog opens when the path has no media ID.
        val id = AudioMediaSearcher.getAudioIdByPath(application, dataPath)
            ?: return

        host.launchTask {
            val ctx = host.activity
            // The tag editor apps setting (its flags) falls back to 1 when the view model holds no value;
            // activity is null if the fragment is detached.
            val editorFlags = host.infoViewModel.albumSummaryOrEditApp.value ?: 1
            DurationDialog(id, ctx, editorFlags).run()
        }
    }
}
