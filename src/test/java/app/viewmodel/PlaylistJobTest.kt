package app.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.audio.query2.AudioEntity
import app.playlist.Playlist
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 12 and 13: playlists (create, add songs, rename, pin, delete) and favourites, through the screens' view model. */
@RunWith(RobolectricTestRunner::class)
class PlaylistJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

    private fun song(path: String, title: String, rating: Int = -1) = AudioEntity(
        title, "Album", "Singer", "Singer", "2020", "", 1, 9, 1, 1, "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", rating, path, 200_000L, 1L, 1L, 10L, "flac", 44100, 16, 2, 900, "", "", -1L, -1L, "single", 0, "")

    /** Runs the main looper until [done] holds: the view model hands its results back on Main. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(done())
    }

    @Test
    fun aPlaylistTakesSongsAndIsRenamedPinnedAndDeleted() {
        val repo = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[AlbumRepository::class.java]
        val query = ArtistRepositoryQuery()
        var id = -1L
        runBlocking(Dispatchers.IO) {
            app.audioDao2().insert(song("/storage/emulated/0/Music/a.flac", "A"))
            app.audioDao2().insert(song("/storage/emulated/0/Music/b.flac", "B"))
            query.createPlaylist(Playlist("Road")) { id = it }
        }
        var added: Boolean? = null
        repo.addToPlaybackList(arrayOf("/storage/emulated/0/Music/b.flac", "/storage/emulated/0/Music/a.flac", "/gone.flac"), id, "Road") { added = it }
        waitFor { added != null }
        assertEquals(true, added)
        assertEquals(listOf("B", "A"), runBlocking(Dispatchers.IO) { repo.loadPlaylistSongs("Road") }.map { it.title })

        var renamed = false
        repo.updatePlaylistName("Road", "Trip") { renamed = true }
        waitFor { renamed }
        runBlocking(Dispatchers.IO) {
            assertEquals(listOf("B", "A"), repo.loadPlaylistSongs("Trip").map { it.title })
            // Only pinned playlists reach the home page.
            assertTrue(repo.loadPlaylists().none { it.name == "Trip" })
            query.setPinned(id, true)
            assertEquals(2, repo.loadPlaylists().single { it.name == "Trip" }.songCount)
            query.deletePlaylist(id)
            assertTrue(query.loadPlaylists().none { it.name == "Trip" })
        }
    }

    @Test
    fun favouritesToggleAndFiveStarSongsComeFromTheLibrary() = runBlocking(Dispatchers.IO) {
        app.audioDao2().insert(song("/storage/emulated/0/Music/s.flac", "Star", rating = 5))
        app.audioDao2().insert(song("/storage/emulated/0/Music/p.flac", "Plain"))
        val query = ArtistRepositoryQuery()
        val favourites = query.getPlaylist().id
        assertTrue(query.insertSong(favourites, "Plain", "Singer", "Album", true))
        assertTrue(query.isFavorite("Plain", "Singer", "Album"))
        assertEquals(listOf("Plain"), AlbumArtworkLoader().loadPlaylistPaths().map { it.title })
        // The favourite button again: the song leaves the favourites.
        query.insertSong(favourites, "Plain", "Singer", "Album", true)
        assertTrue(AlbumArtworkLoader().loadPlaylistPaths().isEmpty())
        assertEquals(listOf("Star"), AlbumArtworkLoader().loadFiveStarSongs().map { it.title })
    }
}
