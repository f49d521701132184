/*
 * Keeps one boolean setting in memory, tied to a key in a KvSettingsRepository. Loading reads
 * inside a launched block, while saving sets memory first and then writes in a launched block.
 */
package app.startup2

import app.image.BundleUtils
import app.report.KvSettingsRepository
import ink.trantor.coneplayer.MyApplication

class BooleanPreference(
    private val key: String,
    private val defaultValue: Boolean,
    private val app: MyApplication
) {
    var value: Boolean = defaultValue

    fun loadValue(repo: KvSettingsRepository) {
        // The read happens inside the launched block, so value can still hold defaultValue right
        // after loadValue returns.
        BundleUtils.launchOnIo(app) {

            val stored = repo.getBoolean(key, defaultValue)
            value = stored

        }
    }

    fun saveValue(repo: KvSettingsRepository, newValue: Boolean) {
        value = newValue

        BundleUtils.launchOnIo(app) {

            repo.putBoolean(key, newValue)

        }
    }
}
