/*
 * Creates a uniquely named folder of tagged, silent WAV songs, starts the app, then adds and syncs
 * the folder. It waits until every distinct artist is in the database. The helpers look into the
 * started app's views: shown and texts read what is visible, click taps a text's clickable
 * ancestor, and lists, rows, titles and row reach a fragment's QuickItemAdapter lists. close shuts
 * the app, quits the background handler threads and deletes the folder.
 */
package app.ui.library

import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.launch.LibraryScanTest
import app.quickadapter.QuickItemAdapter
import app.tags.TagFetcher
import app.tags.TestAudio
import app.viewmodel.UiEvent
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.StartedApp
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import playback.TestAudio.idleUntil

/**
 * The app started with a music folder of tagged songs (each "dir/title", artist, album, genre[, rating]), added and
 * synced as the music folders screen does; the library's screens then list them. A test ends with [close].
 */
class ScannedLibrary(vararg songs: List<String>) {
    /**
     * nanoTime keeps each instance's folder separate from any earlier one.
     */
    val folder = File("/storage/emulated/0/Music/library-${System.nanoTime()}")
    val app: StartedApp
    val activity get() = app.activity

    init {
        Logger.getLogger("org.jaudiotagger").level = Level.OFF
        // Each song list is destructured as path, artist, album and genre. The file's base name
        // becomes the title and its index plus one the track number, so "a/one" becomes a/one.wav
        // with title one and track 1.
        songs.forEachIndexed { i, (path, artist, album, genre) ->
            File(folder, "$path.wav").apply {
                parentFile!!.mkdirs()
                writeBytes(TestAudio.wav(8000))
                TestAudio.tag(this, name.removeSuffix(".wav"), artist, album, genre, i + 1)
                // A fifth value is the song's rating tag.
                songs[i].getOrNull(4)?.let { rating -> AudioFileIO.read(this).apply { tag.setField(FieldKey.RATING, rating); commit() } }
                // Registers a 1000 ms duration for this path with the shadowed
                // MediaMetadataRetriever.
                ShadowMediaMetadataRetriever.addMetadata(this.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
            }
        }
        Robolectric.setupContentProvider(LibraryScanTest.MediaIndex::class.java, "media")
        app = StartedApp()
        // The sync is dispatched from the callback, so it starts only after the folder has been
        // added.
        activity.mediaViewModel.addFolderToDb(folder.path) { activity.playerViewModel.dispatch(UiEvent.SyncMediaStore()) }
        // Completion is judged by distinct artists: three songs by three different artists give 3,
        // and the wait ends once the artist table holds that many.
        val artists = songs.map { it[1] }.toSet().size
        idleUntil { runBlocking(Dispatchers.IO) { MyApplication.instance.getArtistDao().getAll().size == artists } }
    }

    /**
     * A view that isn't shown hides its whole subtree, so its children are never visited.
     */
    fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    fun texts(view: View = activity.window.decorView) = shown(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the shown text [text] (its clickable row or button) under [view]. */
    fun click(text: String, view: View = activity.window.decorView) {
        idleUntil { shown(view).any { it is TextView && it.text.toString() == text } }
        // The last match in depth-first order is taken, then the loop climbs parents until it
        // reaches a clickable view.
        var target: View = shown(view).last { it is TextView && it.text.toString() == text }
        while (!target.isClickable) target = target.parent as View
        target.performClick()
    }

    /**
     * Unlike shown, this collects every view regardless of visibility, so lists that are off
     * screen are found too.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    fun lists(fragment: Fragment) = all(fragment.requireView()).filterIsInstance<RecyclerView>()

    fun list(fragment: Fragment) = lists(fragment).first { it.adapter is QuickItemAdapter }

    /** What the screen's lists hold, each row's data. */
    fun rows(fragment: Fragment) = lists(fragment).flatMap { (it.adapter as? QuickItemAdapter)?.getCurrentItems().orEmpty() }.map { it.data }

    /** The song titles that the screen's lists hold. */
    fun titles(fragment: Fragment) = rows(fragment).mapNotNull { (it as? AudioMediaEntity)?.title }

    /** The view of the list row whose data [matches]. */
    fun row(fragment: Fragment, matches: (Any?) -> Boolean): View {
        val position = rows(fragment).indexOfFirst(matches)
        // Scrolling brings the row into the layout, so a view holder exists for that position once
        // the wait ends.
        list(fragment).scrollToPosition(position)
        idleUntil { list(fragment).findViewHolderForAdapterPosition(position) != null }
        return list(fragment).findViewHolderForAdapterPosition(position)!!.itemView
    }

    inline fun <reified T : Fragment> await(): T {
        // Waits until a fragment of type T is resumed, not merely added.
        idleUntil { app.find<T>()?.isResumed == true }
        return app.find<T>()!!
    }

    fun close() {
        // The app is closed first, then the handler threads are quit and the folder removed.
        app.close()
        MyApplication.instance.scanner.handler.looper.quitSafely()
        TagFetcher.handler.looper.quitSafely()
        folder.deleteRecursively()
    }
}
