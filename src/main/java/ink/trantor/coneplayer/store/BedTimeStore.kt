/*
 * Saves the bedtime and its remaining time as JSON and copies both back on load; a null parse,
 * such as the JSON literal null, leaves the current values unchanged.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson
import ink.trantor.android.base.IStore

data class BedTimeStore(
    var bedTime: Long,
    var bedTimeRemaining: Long
) : IStore {
    companion object {
        const val KEY_BED_TIME = "bed_time"
    }

    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    override suspend fun deserialize(json: String) {
        val store = Gson().fromJson(json, BedTimeStore::class.java) ?: return
        this.bedTime = store.bedTime
        this.bedTimeRemaining = store.bedTimeRemaining
    }
}
