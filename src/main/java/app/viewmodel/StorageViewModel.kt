/*
 * Lets the UI read and change audio storage folders. Every write runs on the IO dispatcher inside
 * viewModelScope, so pending writes are cancelled when the view model is cleared. Reads come from
 * the shared DAO flow.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.storage.AudioStorage
import app.audio.storage.StorageDao
import ink.trantor.android.media.mediastore.MediaStoreDatabase
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class StorageViewModel : ViewModel() {
    val storageDao: StorageDao = (MyApplication.instance.mediaStoreDatabase.value as MediaStoreDatabase).storageDao()

    /**
     * Replays the latest list to new subscribers and keeps the DAO query alive for 5000 ms after
     * the last one leaves, so short gaps such as a configuration change do not restart it.
     */
    val storages = storageDao.observeAll()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

    /** The audio files of the visible music folders, as the device's media index lists them. */
    suspend fun querySongs() = coroutineScope { with(FilterSongsTask(this@StorageViewModel)) { this@coroutineScope.invoke() } }

    suspend fun getAllAudio() = querySongs()

    fun addFolderToDb(path: String, onDone: (() -> Unit)?) =
        viewModelScope.launch(Dispatchers.IO) { AddFolderLambda(path, this@StorageViewModel, onDone).run(this) }

    fun flag(storage: AudioStorage, enabled: Boolean) =
        viewModelScope.launch(Dispatchers.IO) { with(SetEntryFlagLambda(this@StorageViewModel, storage, enabled)) { run() } }

    fun register(storage: AudioStorage) =
        viewModelScope.launch(Dispatchers.IO) { with(RegisterTask(this@StorageViewModel, storage)) { invoke() } }
}
