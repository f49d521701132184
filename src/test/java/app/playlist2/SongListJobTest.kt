package app.playlist2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import android.widget.EditText
import android.provider.MediaStore
import app.playlist.Playlist
import app.playlist.dialog.AudioCollectionFragment
import app.sort.SortMenuFragment
import app.sort.SortMenuItem
import app.sort.SortPanel
import app.ui.library.ScannedLibrary
import app.viewmodel.AlbumRepository
import app.viewmodel.ArtistRepositoryQuery
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** The songs list, opened from the home's Songs entrance, sorted by title on its sort sheet and searched; its select mode and random play. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SongListJobTest {
    @Test
    fun songsAreSortedByTitleAndTheSearchFindsOne() {
        // Mixed case: the list's collator orders them as the alphabet does, not capitals first.
        val titles = listOf("apple", "Banana", "cherry", "Date", "elder", "Fig", "grape", "Honeydew", "ice", "Jack", "kiwi", "Lime")
        val lib = ScannedLibrary(*titles.map { listOf("a/$it", "Ann", "Blue", "Rock") }.toTypedArray())
        try {
            lib.click(lib.activity.getString(R.string.song))
            val songs = lib.await<FileListFragment>()
            idleUntil { lib.rows(songs).size == titles.size }
            // The bar shows its buttons, and an unrated song's row no stars.
            val bar = songs.binding8.toolbar.views
            assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
                listOf(bar.location, bar.searchAction, bar.randomPlayAction, bar.sortAction, bar.selectModeAction,
                    lib.row(songs) { true }.findViewById<View>(R.id.ratingView)).map { it.visibility })
            // The sort icon opens the sort sheet; a pick there (as its row does) sorts the list.
            fun sortBy(item: SortMenuItem) {
                songs.binding8.toolbar.findViewById<View>(R.id.sortAction).performClick()
                (lib.lists(lib.await<SortMenuFragment>()).single().adapter as SortPanel).onSortItemClick(item)
                idleUntil { lib.app.find<SortMenuFragment>() == null }
            }
            sortBy(SortMenuItem.SortBy(MediaStore.Audio.Media.TITLE, "", 0))
            sortBy(SortMenuItem.SortMode("ASC", "", 0))
            idleUntil { lib.rows(songs).map { (it as AudioMediaEntity).title } == titles }

            // The search scrolls the list to the first song that matches.
            val list = lib.list(songs)
            assertNull(list.findViewHolderForAdapterPosition(titles.size - 1))
            songs.binding8.toolbar.findViewById<View>(R.id.searchAction).performClick()
            songs.binding8.toolbar.findViewById<EditText>(R.id.searchEditText).setText("Lime")
            idleUntil { list.findViewHolderForAdapterPosition(titles.size - 1) != null }
            assertNotNull(list.findViewHolderForAdapterPosition(titles.size - 1))
        } finally {
            lib.close()
        }
    }

    @Test
    fun selectedSongsGoToAPlaylistAndTheExitClearsTheSelection() {
        val lib = ScannedLibrary(listOf("a/Ash", "Ann", "Blue", "Rock"), listOf("a/Elm", "Ann", "Blue", "Rock"), listOf("a/Oak", "Ann", "Blue", "Rock"))
        try {
            runBlocking(Dispatchers.IO) { ArtistRepositoryQuery().createPlaylist(Playlist("Road")) {} }
            lib.click(lib.activity.getString(R.string.song))
            val songs = lib.await<FileListFragment>()
            idleUntil { lib.rows(songs).size == 3 }
            val bar = songs.binding8.toolbar.views
            fun pick(title: String) = lib.row(songs) { (it as AudioMediaEntity).title == title }.performClick()
            // The select button slides the select bar in; each tapped row is then checked.
            bar.selectModeAction.performClick()
            idleUntil { songs.selectionMode && bar.selectContainer.alpha == 1f }
            pick("Ash"); pick("Oak"); pick("Elm"); pick("Elm")
            assertEquals(lib.activity.getString(R.string.selected_items, 2), bar.selectInfoText.text.toString())

            // The bar's add button: the picked songs go to the playlist ticked on its sheet, and the list leaves select mode.
            bar.selectAddToPlaylist.performClick()
            val sheet = lib.await<AudioCollectionFragment>()
            // The playlist row's tap target (the overlay "shadow" over the row) ticks it.
            idleUntil { lib.list(sheet).findViewHolderForAdapterPosition(0) != null }
            (lib.list(sheet).findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).children.last { it.id == R.id.shadow }.performClick()
            idleUntil { sheet.adapter.getCurrentItems().single().isSelected }
            sheet.requireView().findViewById<View>(R.id.add).performClick()
            val repo = ViewModelProvider(lib.activity)[AlbumRepository::class.java]
            idleUntil { runBlocking(Dispatchers.IO) { repo.loadPlaylistSongs("Road") }.size == 2 }
            assertEquals(listOf("Ash", "Oak"), runBlocking(Dispatchers.IO) { repo.loadPlaylistSongs("Road") }.map { it.title }.sorted())
            idleUntil { !songs.selectionMode && bar.actionContainer.alpha == 1f }

            // Again with one song, left by the exit button: no row stays checked.
            bar.selectModeAction.performClick()
            idleUntil { songs.selectionMode }
            pick("Elm")
            bar.selectExit.performClick()
            idleUntil { bar.actionContainer.alpha == 1f }
            assertEquals(listOf(false, false, false), songs.adapter.getCurrentItems().map { it.isSelected || it.uiMode != 0 })

            // Random play queues the whole list.
            bar.randomPlayAction.performClick()
            idleUntil { lib.app.page.binder!!.service.withController { it.mediaItemCount } == 3 }
        } finally {
            lib.close()
        }
    }
}
