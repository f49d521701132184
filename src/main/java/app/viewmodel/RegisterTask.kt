/*
 * Inserts the given storage entry through the holder's storage DAO.
 */
package app.viewmodel

import app.audio.storage.AudioStorage
import kotlinx.coroutines.CoroutineScope

class RegisterTask(private val holder: StorageViewModel, private val entry: AudioStorage) {
    suspend operator fun CoroutineScope.invoke() {
        holder.storageDao.insert(entry)
    }
}
