/*
 * Records a local folder as an audio storage entry: the path is canonicalised, then the row with
 * that URI is updated, or a new visible, recursive row is inserted. onDone runs last, on the
 * caller's coroutine.
 */
package app.viewmodel

import app.audio.storage.AudioStorage
import kotlinx.coroutines.CoroutineScope
import java.io.File

class AddFolderLambda(
    private val path: String,
    private val viewModel: StorageViewModel,
    private val onDone: (() -> Unit)?
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.storageDao.apply {
            // Falls back to the path as given when it cannot be canonicalised
            val name = kotlin.runCatching {
                File(path).canonicalPath
            }.getOrDefault(path)
            // A blank result stops here, and onDone is then not called.
            if (name.isBlank()) return
            // For the root, File("/").name is empty, so the name falls back to "/" itself.
            val folderName = File(name).name.ifBlank { name }
            val exists = findByUri(name)
            if (exists == null) {
                insert(
                    AudioStorage(
                        storageName = folderName, storageUri = name, visible = true,
                        recursive = true, storageType = 1,
                    )
                )
            } else {
                update(
                    exists.copy(
                        storageName = folderName,
                        storageUri = name,
                    )
                )
            }
            if (onDone != null) onDone()
        }
    }

}
