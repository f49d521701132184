/*
 * Restores legacy directory settings from JSON and moves them into the database: each pinned
 * directory becomes a FavDir row and each blocked directory becomes a BlockDir row, both written
 * through DAOs from MyApplication. Once copied, both lists are emptied, so serialize afterwards
 * writes empty lists and the store no longer carries the migrated paths.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson
import ink.trantor.android.base.IStore
import ink.trantor.android.base.kv.BlockDir
import ink.trantor.android.base.kv.FavDir
import ink.trantor.coneplayer.MyApplication

data class DirSettingsStore(
    @Deprecated("废弃")
    var blockDirs: MutableList<String> = mutableListOf(),
    @Deprecated("废弃")
    var pinedDirs: MutableList<String> = mutableListOf()
) : IStore {
    override suspend fun deserialize(json: String) {
        val deserializeObj = Gson().fromJson(json, DirSettingsStore::class.java)
        // Gson's fromJson returns null for empty input, so the current lists are kept and the
        // loops below get no new data.
        if (deserializeObj != null) {
            this.blockDirs = deserializeObj.blockDirs
            this.pinedDirs = deserializeObj.pinedDirs
        }

        // Move the legacy directory settings into the database
        if (pinedDirs.isNotEmpty()) {
            for (dir in pinedDirs) {
                val favDirDao = MyApplication.getInstance().getFavDirDao()
                // Each entry gets the migration time as favTime, since the legacy lists store
                // paths only.
                favDirDao.replaceFavDir(
                    FavDir(dir = dir, favTime = System.currentTimeMillis())
                )
            }
        }

        if (blockDirs.isNotEmpty()) {
            for (dir in blockDirs) {
                MyApplication.getInstance().getBlockDao().replaceDir(
                    BlockDir(dir = dir, blockTime = System.currentTimeMillis())
                )
            }
        }

        // Clearing after the copies means a later serialize saves empty lists, so loading that
        // saved JSON migrates nothing again.
        blockDirs.clear()
        pinedDirs.clear()
    }

    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {
        const val KEY_DIR_SETTINGS = "key_dir_settings"
    }
}
