package ink.trantor.coneplayer.store

import com.google.gson.Gson

data class WhiteNoiseSettings(
    val whiteNoiseSettingList: List<WhiteNoiseSetting> = emptyList(),
) {
    /**
     * Gson uses property names as keys, e.g. {"whiteNoiseSettingList":[…]}.
     */
    fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {

    }
}
