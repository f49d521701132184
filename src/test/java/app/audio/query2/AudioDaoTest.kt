/*
 * Checks the audio DAO's upsert against the app's database: one row per file path, rewritten only
 * when its modification time changes and keeping the first dateAdded. It then checks the directory
 * count, the artist lookup and the bulk delete.
 */
package app.audio.query2

import androidx.test.core.app.ApplicationProvider
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioDaoTest {
    /**
     * Only path, title, modification time and added time vary; every other field is fixed.
     */
    private fun track(path: String, title: String, modified: Long, added: Long = 1L) = AudioEntity(
        title, "Album", "A / B", "A", "2020", "", 1, 9, 1, 1, "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", -1, path, 1000L, added, modified, 10L, "flac", 44100, 16, 2, 900, "", "", -1L, -1L, "single", 0, "")

    @Test
    fun upsertKeepsOneRowPerFileAndUpdatesOnlyOnChange() = runBlocking(Dispatchers.IO) {
        val dao = ApplicationProvider.getApplicationContext<MyApplication>().audioDao2()
        dao.upsert(track("/storage/x/a.flac", "Old", 1L, added = 5L), false)
        // Same path and same modified time 1, so the row is left as it was and keeps "Old".
        dao.upsert(track("/storage/x/a.flac", "New", 1L), false)
        assertEquals("Old", dao.findByPath("/storage/x/a.flac")!!.title)
        // Modified time 2 rewrites the title, yet dateAdded stays 5, not 9.
        dao.upsert(track("/storage/x/a.flac", "New", 2L, added = 9L), false)
        // single() fails if any upsert added a second row for the path.
        val stored = dao.getAllAudio().single()
        assertEquals("New", stored.title)
        assertEquals(5L, stored.dateAdded)
        dao.upsert(track("/storage/x/b.flac", "B", 1L), false)
        assertEquals(2, dao.countInDirectory("/storage/x", 0))
        assertEquals(listOf("A / B"), dao.getArtistsByPaths(listOf("/storage/x/b.flac")))
        dao.deleteInChunks(dao.getPathsAndDates().map { it.id })
        assertEquals(0, dao.getAllAudio().size)
    }
}
