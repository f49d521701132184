package ink.trantor.android.base

/**
 * Implementers pair these two calls; serialize may return null.
 */
interface IStore {
    fun serialize(): String?
    fun deserialize(json: String)
}
