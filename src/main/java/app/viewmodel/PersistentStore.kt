package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.report.KeyValueStore
import ink.trantor.android.base.IStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A store kept as one serialized string under [key] in a key-value store and shown as LiveData.
 * It loads when created and on refresh; commit writes the current value back after [delayMs], so
 * commits that come quicker than that are written once.
 */
class PersistentStore<T : IStore>(
    private val key: String,
    private val store: KeyValueStore,
    private val scope: CoroutineScope,
    private val delayMs: Long,
    private val deserializer: suspend (String) -> T,
) : MutableLiveData<T>() {
    private var saveJob: Job? = null

    init {
        refresh()
    }

    fun refresh() {
        scope.launch(Dispatchers.IO) { postValue(deserializer(store.getString(key, ""))) }
    }

    fun commit() {
        val data = value ?: return
        // Re-publish so observers see edits made in place on the loaded instance.
        value = data
        saveJob?.cancel()
        saveJob = scope.launch(Dispatchers.IO) {
            delay(delayMs)
            store.putString(key, data.serialize() ?: "")
        }
    }

    fun save() = commit()

    fun reload() = refresh()
}
