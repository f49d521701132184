package ink.trantor.android.base

/**
 * Implementers pair these two calls; serialize may return null.
 */
interface IStore {
    suspend fun serialize(): String?
    suspend fun deserialize(json: String)

    /** Whether the store is kept across starts. */
    fun supportPersistent(): Boolean = true
}
