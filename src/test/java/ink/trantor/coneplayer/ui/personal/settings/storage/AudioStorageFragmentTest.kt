package ink.trantor.coneplayer.ui.personal.settings.storage

import android.media.MediaMetadataRetriever
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.launch.LibraryScanTest
import app.main.MainFragment2
import app.lordedex.loader.AudioMediaLibraryBrowseBottomSheet
import app.tags.TestAudio
import app.ui.MenuBottomSheetFragment
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import playback.TestAudio.idleUntil

/** From the drawer's "Music folders", a folder is picked in the folder browser, scanned, then hidden and shown again. */
@RunWith(RobolectricTestRunner::class)
class AudioStorageFragmentTest {
    private val folder = File("/storage/emulated/0/Music/folders-test-${System.nanoTime()}")
    private val app get() = MyApplication.instance

    @After
    fun clean() {
        folder.deleteRecursively()
    }

    @Test
    fun aFolderPickedInTheBrowserIsScannedAndCanBeHiddenAndShown() {
        folder.mkdirs()
        File(folder, "a.wav").apply {
            writeBytes(TestAudio.wav(8000))
            TestAudio.tag(this, "Song A", "Singer", "Record", "Jazz", 1)
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        }
        Robolectric.setupContentProvider(LibraryScanTest.MediaIndex::class.java, "media")
        val started = StartedApp()
        // The drawer's "Music folders" item opens the screen once the drawer has closed. Robolectric draws no
        // frames, so the drawer's slides are done at once.
        val drawer = started.find<MainFragment2>()!!.binding2
        drawer.drawerLayout.openDrawer(Gravity.START, false)
        drawer.navigationView.menu.performIdentifierAction(R.id.nav_permission, 0)
        drawer.drawerLayout.closeDrawer(Gravity.START, false)
        idleUntil { started.find<AudioStorageFragment>()?.isResumed == true }
        val screen = started.find<AudioStorageFragment>()!!

        // With no storage volume listed, the browser opens at the primary external storage, here the folder.
        ShadowEnvironment.setExternalStorageDirectory(folder.toPath())
        screen.requireView().findViewById<View>(R.id.addFolder).performClick()
        // It lists the folder's audio file by the name the media index gives.
        idleUntil { started.find<AudioMediaLibraryBrowseBottomSheet>()?.let { texts(it.requireView()).containsAll(listOf(folder.path, "a")) } == true }
        started.find<AudioMediaLibraryBrowseBottomSheet>()!!.binding.btnSelectThisFolder.performClick()
        idleUntil { folder.canonicalPath in texts(screen.requireView()) && titles() == listOf("Song A") }
        assertEquals(app.getString(R.string.folder_shown), row(screen).second)

        // Hidden, its songs leave the library at the next sync; shown again, they come back.
        menu(started, screen, R.string.hide_folder)
        idleUntil { row(screen).second == app.getString(R.string.folder_hidden) }
        started.activity.playerViewModel.dispatch(UiEvent.SyncMediaStore())
        idleUntil { titles().isEmpty() }
        menu(started, screen, R.string.show_folder)
        idleUntil { row(screen).second == app.getString(R.string.folder_shown) }
        started.activity.playerViewModel.dispatch(UiEvent.SyncMediaStore())
        idleUntil { titles() == listOf("Song A") }
        started.close()
    }

    private fun titles() = runBlocking(Dispatchers.IO) { app.audioDao2().getAllAudio() }.map { it.title }

    /** The folder's row on the screen and the state it shows. */
    private fun row(screen: AudioStorageFragment): Pair<View, String> {
        var view: View = shown(screen.requireView()).first { it is TextView && it.text == folder.canonicalPath }
        while (!view.isClickable) view = view.parent as View
        return view to texts(view).first { it == app.getString(R.string.folder_shown) || it == app.getString(R.string.folder_hidden) }
    }

    /** Taps the folder's row, then [item] on the menu that opens. */
    private fun menu(started: StartedApp, screen: AudioStorageFragment, item: Int) {
        row(screen).first.performClick()
        idleUntil { started.find<MenuBottomSheetFragment>()?.view?.let { app.getString(item) in texts(it) } == true }
        click(started.find<MenuBottomSheetFragment>()!!.requireView(), app.getString(item))
    }

    private fun click(root: View, text: String) {
        var view: View = shown(root).last { it is TextView && it.text == text }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = shown(view).filterIsInstance<TextView>().map { it.text.toString() }
}
