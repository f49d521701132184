/*
 * Writes a serialized GlobalSettingsStore, the same string key twice and a boolean through the
 * app's settings DAO. A second KvSettingsRepository, built on a DAO newly opened through
 * AppDatabaseProvider, then reads the values back. The checks show that the last write to a key
 * wins and that an unwritten key returns the caller's default. They also show that the rewritten
 * key is kept as one row.
 */
package app.report

import androidx.test.core.app.ApplicationProvider
import app.startup2.AppDatabaseProvider
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.store.GlobalSettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KvSettingsRepositoryTest {
    @Test
    fun storesWrittenThroughTheSettingsDaoAreReadBackAfterARestartWithOneRowPerKey() = runBlocking(Dispatchers.IO) {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val repository = app.getSettingsDao()
        repository.putString(GlobalSettingsStore.KEY_GLOBAL_SETTINGS, GlobalSettingsStore(keepScreenOn = true, visualizerStyle = 8).serialize())
        repository.putString("key_theme", "dark")
        // This overwrites "dark", so the reread below must see "light".
        repository.putString("key_theme", "light")
        repository.putBoolean("key_splash", true)

        // A restart opens the database file anew through the app's own provider.
        val restarted = KvSettingsRepository(AppDatabaseProvider(app)().roomKVDao())
        // An empty default would be passed to deserialize only if the key were missing; here the
        // written blob restores both fields.
        val store = GlobalSettingsStore().apply { deserialize(restarted.getString(GlobalSettingsStore.KEY_GLOBAL_SETTINGS, "")) }
        assertEquals(true, store.keepScreenOn)
        assertEquals(8, store.visualizerStyle)
        assertEquals("light", restarted.getString("key_theme", ""))
        assertEquals(true, restarted.getBoolean("key_splash", false))
        // "key_other" was never written, so the supplied default "none" comes back.
        assertEquals("none", restarted.getString("key_other", "none"))
        // A single row for "key_theme" shows that the second put replaced the first instead of
        // adding a row.
        assertEquals(1, restarted.roomKVDao.getStringsLike("key_theme").size)
    }
}
