/*
 * Puts QuickItemAdapter into a RecyclerView laid out on a fixed 1080 by 1920 frame and reads the
 * bound rows for guess-number results, a song and playlists. It also checks that the listener
 * receives the song row and that an unregistered view type throws. Every view type in
 * ViewTypeRegistry must create a holder of its registered class. Each test except the refusal
 * first calls ItemType.registerAdapter, which supplies the registry entries the last test
 * iterates.
 */
package app.quickadapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.binding2.ItemType
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.guessnumber.GuessNumberResult
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import viewbinding.ItemViewBinding

@RunWith(RobolectricTestRunner::class)

class QuickItemAdapterTest {
    /**
     * The app theme is wrapped around the application context so that row layouts inflated here
     * can resolve the theme's attributes.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_ConePlayer)

    /**
     * Every test that reads rows calls this after submitList, and the returned list already holds
     * its laid-out children.
     */
    private fun show(adapter: QuickItemAdapter): RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        // Runs the work queued on the main looper before measuring, so the submitted items are in
        // place when layout binds rows.
        ShadowLooper.idleMainLooper()
        // Without an exact measure and layout the RecyclerView creates no children, and childCount
        // would be 0.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun submittedItemsShowInTheirRegisteredRows() {
        ItemType.registerAdapter()
        val adapter = QuickItemAdapter(MainScope(), object : ItemClickListener {})
        val type = ItemType.GUESS_NUMBER_RESULT_ITEM
        adapter.submitList(listOf(
            QuickItem(type.dataType, type.viewType, GuessNumberResult("1234", "1243")),
            QuickItem(type.dataType, type.viewType, GuessNumberResult("5678", "5678"))
        ))
        val list = show(adapter)

        // Both rows fit inside 1920 pixels, so both are laid out as children.
        assertEquals(2, list.childCount)
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id).text.toString()
        assertEquals("1234", text(0, R.id.name))
        // For 1234 against 1243, the first two digits match in place and the last two are swapped,
        // giving 2 and 2 in the score text.
        assertEquals("2🐥  2🐷", text(0, R.id.score))
        // An exact match shows the number followed by the party emoji instead of a score.
        assertEquals("5678 🎉", text(1, R.id.name))
    }

    @Test
    fun aSongRowShowsItsSongAndHandsTheTapToTheList() {
        ItemType.registerAdapter()
        var tapped: QuickItem? = null
        val adapter = QuickItemAdapter(MainScope(), object : ItemClickListener {
            override fun onItemLongClick(viewType: Int, viewBinding: ItemViewBinding, item: QuickItem) { tapped = item }
        })
        // The duration argument is 65,000 ms, which is 65 seconds, and the row formats that as
        // 1:05.
        val song = AudioMediaEntity("Song", "Artist", "Artist", "/music/song.mp3", 65_000, 1, "Album", 0, 0, 1, null, 1, 0,
            null, null, null, null, -1, -1, "audio", "audio/mpeg", "audio/mpeg", 44_100, 16, 320, 0, "", 0)
        val row = QuickItem(ItemType.AudioItemType.dataType, ItemType.AudioItemType.viewType, song)
        adapter.submitList(listOf(row))
        val view = show(adapter).getChildAt(0)

        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("Song", text(R.id.musicTitle))
        // Artist and album are joined with " - " on one line.
        assertEquals("Artist - Album", text(R.id.artistAlbum))
        assertEquals("1:05", text(R.id.duration))
        view.performClick()
        // The listener's onItemLongClick receives the same QuickItem that was submitted for this
        // row.
        assertEquals(row, tapped)
    }

    @Test
    fun playlistRowsNameTheBuiltInListsAndCountTheSongs() {
        ItemType.registerAdapter()
        val adapter = QuickItemAdapter(MainScope(), object : ItemClickListener {})
        val type = ItemType.AUDIO_COLLECTION_ITEM
        fun playlist(id: Long, name: String, kind: Int, songs: Int) = QuickItem(type.dataType, type.viewType,
            PlaylistWithSongCount(id, name, null, null, 0, 0, false, kind, songs))
        // The first entry is stored as "favourite" with kind 1 and 3 songs; the second is a user
        // list of kind 0 with 12 songs.
        adapter.submitList(listOf(playlist(1, "favourite", 1, 3), playlist(4, "Road trip", 0, 12)))
        val list = show(adapter)

        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id).text.toString()
        // The stored name "favourite" is not shown as is; the row reads "Favourites".
        assertEquals("Favourites", text(0, R.id.title))
        assertEquals("Road trip", text(1, R.id.title))
        assertEquals("12 songs", text(1, R.id.detail))
    }

    @Test
    fun aViewTypeWithoutRegistrationIsRefused() {
        val adapter = QuickItemAdapter(MainScope(), object : ItemClickListener {})
        adapter.submitList(listOf(QuickItem(-1, -1, GuessNumberResult("1", "2"))))
        // The throw comes from layout inside show(), when a holder is needed for view type -1.
        assertThrows(IllegalArgumentException::class.java) { show(adapter) }
    }

    @Test
    fun everyRegisteredRowMakesItsViewHolder() {
        ItemType.registerAdapter()
        val adapter = QuickItemAdapter(MainScope(), object : ItemClickListener {})
        val parent = FrameLayout(context)
        // The view type is passed as the assertion message, so a failure names the view type that
        // built the wrong holder.
        for (viewType in ViewTypeRegistry.holderClasses.keys) {
            val holder = adapter.onCreateViewHolder(parent, viewType)
            assertTrue("$viewType", ViewTypeRegistry.holderClasses.getValue(viewType).isInstance(holder))
        }
    }
}
