/*
 * Builds a fresh WebDAVStore and fills it from the stored text.
 */
package app.viewmodel

import ink.trantor.coneplayer.store.WebDAVStore

class LoadStoreLambda {
    suspend operator fun invoke(value: String): WebDAVStore {
        val new = WebDAVStore()
        new.deserialize(value)
        return new
    }
}
