package app.playlist2

import android.view.View
import android.widget.EditText
import android.provider.MediaStore
import app.sort.SortMenuFragment
import app.sort.SortMenuItem
import app.sort.SortPanel
import app.ui.library.ScannedLibrary
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** Job 6: the songs list, opened from the home's Songs entrance, sorted by title on its sort sheet and searched. */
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
}
