package app.viewmodel

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.audio.query2.AudioEntity
import app.player.getDataPath
import app.media.functions.AudioListFragment
import app.playlist.dialog.AudioCollectionFragment
import app.playlist.dialog.AudioCollectionFragment2
import app.playlist2.FileListFragment
import app.ui.MenuBottomSheetFragment
import app.ui.actions.MusicMenuFragment
import app.topsongs.TopSongFragment
import app.ui.home.FavoriteFragment
import app.ui.library.ScannedLibrary
import com.google.android.material.textfield.TextInputLayout
import G3.PlaybackListFragment
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.idleUntil

/** Playlists on the Playlists screen (created, filled from a song's menu, played, emptied, renamed, pinned, deleted); the Top and Five-star lists and favourites. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, that the whole song menu fits on
class PlaylistJobTest {
    private lateinit var lib: ScannedLibrary

    private fun playlists(screen: AudioCollectionFragment2) = lib.rows(screen).filterIsInstance<PlaylistWithSongCount>()

    /** The row of the list on [fragment] whose data [matches], where a finger lands on it (its top view). */
    private fun rowTarget(fragment: Fragment, matches: (Any?) -> Boolean): View {
        idleUntil { lib.rows(fragment).any(matches) }
        return lib.shown(lib.row(fragment, matches)).last { it.hasOnClickListeners() }
    }

    /** Types [text] in the shown dialog's field and presses its positive button. */
    private fun answer(text: String) {
        ShadowLooper.idleMainLooper() // the dialog's buttons are wired once it has shown
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputLayout>(R.id.text_input)!!.editText!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun menuItem(text: String) {
        val menu = lib.await<MenuBottomSheetFragment>()
        lib.click(text, menu.requireView())
    }

    @Test
    fun aPlaylistIsMadeFilledPlayedRenamedPinnedAndDeletedAndTheBuiltInRowsOpenTheirLists() {
        lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("b/two", "Bob", "Red", "Jazz"))
        try {
            val res = lib.activity
            lib.click(res.getString(R.string.playlists))
            var screen = lib.await<AudioCollectionFragment2>()
            lib.click(res.getString(R.string.create_playlist), screen.requireView())
            answer("Road")
            idleUntil { playlists(screen).any { it.name == "Road" } }
            // The user's playlists follow the sort, at first by name, ascending.
            lib.click(res.getString(R.string.create_playlist), screen.requireView())
            answer("Alps")
            idleUntil { playlists(screen).filter { it.type == 0 }.map { it.name } == listOf("Alps", "Road") }

            // Back shows the home again; a song's menu adds it to the playlist.
            res.onBackPressedDispatcher.onBackPressed()
            lib.click(res.getString(R.string.song))
            val songs = lib.await<FileListFragment>()
            idleUntil { lib.titles(songs).size == 2 }
            lib.row(songs) { (it as? AudioMediaEntity)?.title == "one" }.performLongClick()
            lib.click(res.getString(R.string.add_to_playlist), lib.await<MusicMenuFragment>().requireView())
            val pick = lib.await<AudioCollectionFragment>()
            rowTarget(pick) { (it as? PlaylistWithSongCount)?.name == "Road" }.performClick()
            idleUntil { pick.adapter.getCurrentItems().any { it.isSelected } }
            pick.requireView().findViewById<View>(R.id.add)!!.performClick()
            idleUntil { lib.app.find<AudioCollectionFragment>() == null }
            res.onBackPressedDispatcher.onBackPressed()

            // A tap on its row opens the playlist: a tap on a song plays it, its menu takes it out.
            lib.click(res.getString(R.string.playlists))
            screen = lib.await()
            idleUntil { playlists(screen).any { it.name == "Road" && it.songCount == 1 } }
            rowTarget(screen) { (it as? PlaylistWithSongCount)?.name == "Road" }.performClick()
            val list = lib.await<PlaybackListFragment>()
            idleUntil { lib.titles(list) == listOf("one") }
            val song = { list.binding!!.selectionList.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView }
            song().performClick()
            idleUntil { lib.app.player.currentMediaItem.value?.getDataPath()?.endsWith("one.wav") == true }
            song().performLongClick()
            lib.click(res.getString(R.string.delete_from_playback_list), lib.await<MusicMenuFragment>().requireView())
            idleUntil { lib.titles(list).isEmpty() }
            list.dismiss()

            // A long press opens its menu: rename, pin, delete.
            val road = { name: String -> rowTarget(screen) { (it as? PlaylistWithSongCount)?.name == name } }
            road("Road").performLongClick()
            menuItem(res.getString(R.string.bt_txt_rename))
            // A name that is taken leaves the dialog open, with the error on its field.
            answer("Road")
            idleUntil { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextInputLayout>(R.id.text_input)!!.error == res.getString(R.string.error_name_taken) }
            answer("Trip")
            idleUntil { playlists(screen).any { it.name == "Trip" } }
            road("Trip").performLongClick()
            menuItem(res.getString(R.string.pin))
            idleUntil { playlists(screen).any { it.name == "Trip" && it.isPined } }
            road("Trip").performLongClick()
            menuItem(res.getString(R.string.delete))
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
            idleUntil { playlists(screen).none { it.name == "Trip" } }

            // The Favourites, Top and Five-star rows open their own lists.
            for ((type, sheet) in listOf(1 to AudioListFragment::class.java, 2 to TopSongFragment::class.java, 3 to FavoriteFragment::class.java)) {
                rowTarget(screen) { (it as? PlaylistWithSongCount)?.type == type }.performClick()
                idleUntil { lib.app.fragments().any { sheet.isInstance(it) && it.isResumed } }
                (lib.app.fragments().first { sheet.isInstance(it) } as DialogFragment).dismiss()
            }
        } finally {
            lib.close()
        }
    }

    private fun song(path: String, title: String, rating: Int = -1) = AudioEntity(
        title, "Album", "Singer", "Singer", "2020", "", 1, 9, 1, 1, "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", rating, path, 200_000L, 1L, 1L, 10L, "flac", 44100, 16, 2, 900, "", "", -1L, -1L, "single", 0, "")

    @Test
    fun favouritesToggleAndFiveStarSongsComeFromTheLibrary() = runBlocking(Dispatchers.IO) {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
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
