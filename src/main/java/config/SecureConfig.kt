package config

/**
 * Reader of the app's hidden build values (the analytics key, the release signature digest). This
 * build holds none of them, so every key reads as absent, and what rests on a value stays closed.
 */
object SecureConfig {
    fun get(key: String): String? = null
}
