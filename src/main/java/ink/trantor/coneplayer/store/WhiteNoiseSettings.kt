/*
 * Wraps a list of white-noise settings so the whole list round-trips through Gson JSON: serialize
 * writes an instance, and the companion deserialize builds a new one.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson

data class WhiteNoiseSettings(
    val whiteNoiseSettingList: List<WhiteNoiseSetting> = emptyList(),
) {
    fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {
        /** A blank or unreadable value gives the default settings. */
        fun deserialize(json: String): WhiteNoiseSettings =
            runCatching { Gson().fromJson(json, WhiteNoiseSettings::class.java) }.getOrNull() ?: WhiteNoiseSettings()
    }
}
