/*
 * Key-value store backed by the Room DAO. Writes try an update first and insert only when no row
 * matched. Reads fall back to the given default when the key is absent.
 */
package app.report

class KvSettingsRepository(val roomKVDao: KeyValueDao) : KeyValueStore {

    override fun putBoolean(key: String, value: Boolean) {
        if (roomKVDao.updateBoolean(key, value) < 1) roomKVDao.insertBoolean(BooleanKV(key, 0, value))
    }

    override fun putString(key: String, value: String) {
        if (roomKVDao.updateString(key, value) < 1) roomKVDao.insertString(StringKV(0, key, value))
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = roomKVDao.getBoolean(key)?.value ?: defaultValue

    override fun getString(key: String, defaultValue: String): String = roomKVDao.getString(key)?.value ?: defaultValue
}
