/*
 * Seeds the database with a song and a pinned playlist that holds it, then starts MainActivity.
 * The home list should show the playlist only after the quick-access sheet turns playlists on.
 * find searches fragment managers recursively for the home fragment, and idleUntil drives the
 * paused main looper while polling.
 */
package app.ui.library

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.audio.query2.AudioEntity
import app.playlist.Playlist
import app.settings.handlers.QuickAccessSettingsFragment
import app.viewmodel.ArtistRepositoryQuery
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper

/** The home page shows a pinned playlist once Settings → quick access turns playlists on. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomePageJobTest {
    /**
     * Checks each fragment and then its child fragments, depth-first, and returns the first
     * MusicLibraryCache found or null.
     */
    private fun find(fm: FragmentManager): MusicLibraryCache? = fm.fragments.firstNotNullOfOrNull { f: Fragment ->
        f as? MusicLibraryCache ?: find(f.childFragmentManager)
    }

    private fun homeShowsRoad(home: MusicLibraryCache?) =
        home?.adapter?.getCurrentItems()?.any { (it.data as? PlaylistWithSongCount)?.name == "Road" } == true

    /** Runs the main looper (the home list loads on IO and is handed back on Main) until [done] or 15 s. */
    private fun idleUntil(done: () -> Boolean): Boolean {
        // Each of the 150 rounds advances the paused main looper by 100 ms and sleeps 20 ms for
        // background work. That gives 15 s of looper time and about 3 s of real sleep, and the
        // final call reports whether done holds at the end.
        repeat(150) { if (done()) return true; ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        return done()
    }

    @Test
    fun aPinnedPlaylistIsOnTheHomePage() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // Both permissions are granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // The start's media sync drops songs under /storage that the device's media index doesn't list: this one is elsewhere.
        runBlocking(Dispatchers.IO) {
            app.audioDao2().insert(AudioEntity(
                "Song", "Album", "Singer", "Singer", "2020", "", 1, 9, 1, 1, "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", -1, "${app.filesDir}/Music/s.flac", 200_000L, 1L, 1L, 10L, "flac", 44100, 16, 2, 900, "", "", -1L, -1L, "single", 0, ""))
            val query = ArtistRepositoryQuery()
            var id = -1L
            // The new playlist's id arrives through the callback, and is then used to add the song
            // and to pin the playlist.
            query.createPlaylist(Playlist("Road")) { id = it }
            query.insertSong(id, "Song", "Singer", "Album", false)
            query.setPinned(id, true)
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Waits for the home list's first load before checking that Road is absent, so the absence
        // isn't only an empty list.
        assertTrue(idleUntil { find(activity.supportFragmentManager)?.adapter?.getCurrentItems()?.isNotEmpty() == true })
        // Playlists are off in the quick-access pins by default.
        assertFalse(homeShowsRoad(find(activity.supportFragmentManager)))

        val pins = QuickAccessSettingsFragment()
        pins.show(activity.supportFragmentManager, "QuickAccessPinsBottomSheet")
        idleUntil { pins.isResumed }
        // flag20 is the playlists pin, and clicking it turns playlists on for the home page.
        pins.binding.flag20.performClick()
        assertTrue(idleUntil { homeShowsRoad(find(activity.supportFragmentManager)) })
        // Tears the activity down, then idles the looper one more second so its pending work runs
        // before the test ends.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
