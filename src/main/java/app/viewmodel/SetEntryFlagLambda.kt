package app.viewmodel

import app.audio.storage.AudioStorage
import kotlinx.coroutines.CoroutineScope

class SetEntryFlagLambda(private val viewModel: StorageViewModel, private val entry: AudioStorage, private val enabled: Boolean) {
    suspend fun CoroutineScope.run() {
        // Only visible is changed; the other fields keep their stored values.
        viewModel.storageDao.update(
            entry.copy(
                visible = enabled,
            )
        )
    }
}
