/*
 * Holds WebDAV connection and backup settings as a mutable record that writes itself to JSON with
 * Gson and copies parsed JSON back into its own fields, so one instance can be kept and refilled
 * in place.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson

import ink.trantor.android.base.IStore

data class WebDAVStore(
    var name: String = "",
    var server: String = "",
    var account: String = "",
    var password: String = "",
    var latestBackupTime: Long = 0,
    var isAutoBackup: Boolean = false,
): IStore {
    companion object {
        const val KEY_WEB_DAV = "key_web_dav"
    }

    override fun supportPersistent(): Boolean {
        return super.supportPersistent()
    }

    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    override suspend fun deserialize(json: String) {
        val store = Gson().fromJson(json, WebDAVStore::class.java)
        // If parsing yields null, every current value is kept.
        if (store != null) {
            this.name = store.name
            this.server = store.server
            this.account = store.account
            this.password = store.password
            this.latestBackupTime = store.latestBackupTime
            this.isAutoBackup = store.isAutoBackup
        }
    }
}
