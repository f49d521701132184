/*
 * Removes playback entries whose files are gone from disk. run scans the current list on the
 * calling thread first, then a launched block hands what it found to playlistStore, removes those
 * entries from the state and commits it.
 */
package app.viewmodel

import ink.trantor.android.media.audio.AudioMediaEntity
import androidx.lifecycle.viewModelScope
import app.settings.handlers.MultiActionLambda
import java.io.File
import app.image.launchOnMain

/**
 * 找出 audioPlaybackState 中文件已不存在的条目并收集到 audioList；
 * 随后在 viewModelScope 中把它们交给 playlistStore，再从 audioPlaybackState 中移除并保存。
 *
 * @param viewModel 持有 audioPlaybackState 的 PlaybackViewModel
 * @param playlistStore 接收缺失条目列表的单参函数
 * @param audioList 收集缺失条目的容器
 */
class RemoveMissingAudioLambda(
    private val viewModel: PlaybackViewModel,
    private val playlistStore: MultiActionLambda,
    private val audioList: ArrayList<AudioMediaEntity>,
) {
    fun run() {
        val currentList = viewModel.audioPlaybackState.value?.audioList
        if (currentList != null) {
            for (entity in currentList) {
                // entity.data is used as a file path; each entry whose file is missing is appended
                // to the caller-owned audioList, which run itself never clears.
                if (!File(entity.data).exists()) audioList.add(entity)
            }
        }
        launchOnMain(viewModel.viewModelScope) {
            // When nothing was missing, the block exits before playlistStore or commit runs, so
            // the state is not saved.
            if (audioList.isEmpty()) return@launchOnMain
            playlistStore.invoke(audioList)
            viewModel.audioPlaybackState.value?.audioList?.removeAll(audioList)
            viewModel.audioPlaybackState.commit()
        }
    }
}
