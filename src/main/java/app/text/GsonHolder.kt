package app.text

import com.google.gson.Gson

/**
 * The app's one Gson, for settings stored as JSON.
 */
object GsonHolder {
    val gson = Gson()

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun toJson(value: Any): String = gson.toJson(value)
}
