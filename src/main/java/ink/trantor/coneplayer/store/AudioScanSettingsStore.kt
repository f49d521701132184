/*
 * Keeps a deprecated filter duration only so an old saved value can be migrated: a positive value
 * read on load is handed to ensureAudioFilterDuration on an IO coroutine, then cleared.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson
import ink.trantor.android.base.IStore
import ink.trantor.coneplayer.MyApplication
import app.startup2.ensureAudioFilterDuration
import app.image.launchOnIo

data class AudioScanSettingsStore(
    @Deprecated("废弃")
    var audioFilterDuration: Int = 0
) : IStore {
    companion object {
        const val KEY_AUDIO_SCAN_SETTINGS = "key_audio_scan_setting"
    }

    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    override suspend fun deserialize(json: String) {
        val data = Gson().fromJson(json, AudioScanSettingsStore::class.java)
        if (data != null) {
            audioFilterDuration = data.audioFilterDuration
        }
        // Hand a stored legacy value over to the new setting, then clear it here
        if (audioFilterDuration > 0) {
            // The value is copied first because the coroutine may run after the field is zeroed.
            // Zeroing makes the next save store 0, so the migration happens once.
            val duration = audioFilterDuration
            launchOnIo(MyApplication.getInstance()) { ensureAudioFilterDuration(duration) }
            audioFilterDuration = 0
        }
    }
}
