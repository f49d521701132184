package app.viewmodel

import app.audio.storage.AudioStorage
import kotlinx.coroutines.CoroutineScope

class SetEntryFlagLambda(private val viewModel: StorageViewModel, private val entry: AudioStorage, private val enabled: Boolean) {
    suspend fun CoroutineScope.run() {
        // Only recursive is changed; enabled keeps its stored value.
        viewModel.storageDao.update(
            entry.copy(
                recursive = enabled,
            )
        )
    }
}
