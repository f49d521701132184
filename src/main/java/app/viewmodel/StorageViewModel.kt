package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.storage.StorageDao
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class StorageViewModel : ViewModel() {
    val storageDao: StorageDao = MyApplication.instance.mediaStoreDatabase.storageDao()

    /**
     * Replays the latest list to new collectors; the query stops 5 s after the last collector
     * leaves.
     */
    val storages = storageDao.observeAll()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)
}
