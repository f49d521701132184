/*
 * Stores repeater segments as JSON through IStore, in a map keyed by Long and a map keyed by
 * String. deserialize parses a whole RepeaterSettings and copies both maps into this instance.
 */
package ink.trantor.coneplayer.ui.personal.settings.repeater

import com.google.gson.Gson
import ink.trantor.android.base.IStore

class RepeaterSettings(
    private var repeaterSetting: MutableMap<Long, MutableList<RepeaterFragment>> = LinkedHashMap(),
    var repeaterSettingNew: MutableMap<String, MutableList<RepeaterFragment>> = LinkedHashMap()): IStore {

    override suspend fun serialize(): String {
        // Gson reads fields reflectively, so the private map is written out too.
        return Gson().toJson(this)
    }

    override suspend fun deserialize(json: String) {
        val settings: RepeaterSettings? = Gson().fromJson(json, RepeaterSettings::class.java)
        // A null parse result leaves both current maps unchanged.
        if(settings != null) {
            repeaterSetting = settings.repeaterSetting
            repeaterSettingNew = settings.repeaterSettingNew
            // Gson may leave the field null when it is absent from the stored JSON
            if(repeaterSettingNew == null){
                repeaterSettingNew = LinkedHashMap()
            }
        }
    }

    companion object{
        const val KEY = "key_repeater_settings"
    }

}
