package app.audio.storage

import kotlinx.coroutines.flow.Flow

/** The music folders (AudioStorage rows); AudioStorageDao is Room's implementation. */
interface StorageDao {
    fun delete(storage: AudioStorage)

    fun update(storage: AudioStorage)

    fun insert(storage: AudioStorage)

    fun observeAll(): Flow<List<AudioStorage>>

    fun findByUri(uri: String): AudioStorage?

    fun getAll(): List<AudioStorage>
}
