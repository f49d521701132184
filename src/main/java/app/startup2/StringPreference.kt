/*
 * Keeps one string setting in memory, tied to a key in a KvSettingsRepository. Loading reads
 * inside a launched block, while saving sets memory first and then writes in a launched block.
 */
package app.startup2

import app.image.BundleUtils
import app.report.KvSettingsRepository
import ink.trantor.coneplayer.MyApplication

class StringPreference(
    private val key: String,
    private val defaultValue: String,
    private val app: MyApplication
) {
    var value: String = defaultValue

    fun loadValue(repo: KvSettingsRepository) {
        // The read happens inside the launched block, so value can still hold defaultValue right
        // after loadValue returns.
        BundleUtils.launchOnIo(app){

            val stored = repo.getString(key, defaultValue)
            value = stored

        }
    }

    fun saveValue(repo: KvSettingsRepository, newValue: String) {
        value = newValue
        BundleUtils.launchOnIo(app){

            repo.putString(key, newValue)

        }
    }
}
