/*
 * Drives the running app's player page through its track menu and checks what each entry starts:
 * the tag button's chosen editor intent, the share chooser with its file provider URI, the AI
 * comments sheet once a key and the switch are set, and the album and artist sheets behind the
 * header. Each test builds a StartedApp or ScannedLibrary, plays a song and opens the menu with
 * openTrackMenu. It then waits with idleUntil for each asynchronous result before asserting, and
 * closes its app or library in finally, even when an assertion fails.
 */
package app.ui.listeners

import ai.service.DeepSeekStandIn
import album.sync.ArtistSongsFragment
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ai.AiCommentFragment
import app.player.getDataPath
import app.player2.AlbumAudioBottomSheet
import app.quickadapter.QuickItemAdapter
import app.settings.handlers.AudioEditFlag1Setter
import app.settings.handlers.AudioEditFlag2Setter
import app.settings.handlers.AudioEditFlag4Setter
import app.ui.MenuBottomSheetFragment
import app.ui.library.ScannedLibrary
import app.viewmodel.AlbumArtworkLoader
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.quickitem.musicmenu.MusicMenu
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/**
 * The player's track menu: the song's tags in an outside editor, the song file shared,
 * the AI comments of the song while switched on, its album's and its artist's songs from the header.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerMenuFragmentTest {
    @Test
    fun tagButtonOpensTheTagEditorPickedAmongTheChosenOnes() {
        // Registers the test media provider under the "media" authority, so MediaStore queries go
        // to it; the files appended to media.files are what it lists.
        val media = Robolectric.setupContentProvider(StartedApp.MediaStore::class.java, "media")
        val app = StartedApp()
        try {
            val song = wav(app.activity, "edit.wav").also { media.files += it }
            app.play(song)
            // The settings' tag editor switches: the first and the third editor.
            val settings = ViewModelProvider(app.activity)[SettingsViewModel::class.java]
            // Waits for the settings to have loaded before changing them, so the wait below sees
            // the updates' result and not the first load.
            idleUntil { settings.albumSummaryOrEditApp.value != null }
            listOf(AudioEditFlag1Setter(true), AudioEditFlag2Setter(false), AudioEditFlag4Setter(true)).forEach { settings.updateSettings(it) }
            // 5 is the combined value expected from the Flag1 and Flag4 setters switched on with
            // Flag2 off (1 + 4); opening the menu before it shows would race the updates.
            idleUntil { settings.albumSummaryOrEditApp.value == 5 }

            app.openTrackMenu().binding.menuTag.performClick()
            // The tag button opens a menu sheet of the switched-on editors, and the test picks one
            // of them by its label.
            app.click({ app.find<MenuBottomSheetFragment>() }, app.activity.getString(R.string.action_open_lyricBoxEditor))
            val intent = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_EDIT, intent.action)
            assertEquals("com.example.LyricBox", intent.component!!.packageName)
            // The song is the only file given to the media provider, so its id is expected to be
            // 1, and the edit intent points at that media row.
            assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1), intent.data)
        } finally {
            app.close()
        }
    }

    /** The track menu's share tile, and the classic page's share button (found by its word, with the share art), share the song file. */
    @Test
    fun shareHandsTheSongFileToTheShareSheet() {
        val media = Robolectric.setupContentProvider(StartedApp.MediaStore::class.java, "media")
        val app = StartedApp()
        try {
            // The song is copied under external storage's Music folder, and the file provider URI
            // below is checked to serve that file.
            val song = File(Environment.getExternalStorageDirectory(), "Music/share.wav").apply { parentFile!!.mkdirs() }
            wav(app.activity, "share.wav").copyTo(song, true)
            media.files += song
            app.play(song)

            app.openTrackMenu().binding.menuShare.performClick()
            val chooser = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser's EXTRA_INTENT carries the actual send intent, and the file rides in
            // that inner intent's EXTRA_STREAM.
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // The receiving app reads the file through the app's file provider.
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("ink.trantor.coneplayer.fileProvider", uri.authority)
            // Reading the URI back through the content resolver proves that it resolves to the
            // same bytes as the song file.
            assertArrayEquals(song.readBytes(), app.activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
            // The page's own share button is looked up only after the menu has closed.
            idleUntil { app.find<PlayerMenuFragment>() == null }

            // Finds the button by its content description; single() fails if no view, or more than
            // one view, carries that text.
            val button = ArrayList<View>().also {
                app.page.requireView().findViewsWithText(it, app.activity.getString(R.string.share_with_other), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            }.single() as ImageView
            assertEquals(R.drawable.icon_gear_share_small, shadowOf(button.drawable).createdFromResId)
            button.performClick()
            val shared = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, shared.action)
            // The page's button must share the same file provider URI as the menu tile.
            assertEquals(uri, shared.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        } finally {
            app.close()
        }
    }

    /**
     * Checks that the entry is absent while the AI comments are off, then sets a key and the
     * switch, asks for comments from the sheet, and reopens the sheet to find them listed.
     */
    @Test
    fun aiCommentsEntryIsListedOnlyWhenSwitchedOnAndItsSheetShowsTheCommentsWritten() {
        // A tagged song in the music folder, with lyrics in its tag.
        val lib = ScannedLibrary(listOf("a/blue", "Band", "Record", "Rock"))
        val app = lib.app
        try {
            // Loads the song's library entity from its path on the IO dispatcher; the !! fails the
            // test if the file yields none.
            val song = runBlocking(Dispatchers.IO) { AlbumArtworkLoader().load(File(lib.folder, "a/blue.wav").path) }!!
            app.player.playQueue(listOf(song), 0, false)
            // Waiting for the tag's lyrics in the status text makes sure the song is loaded before
            // the menu is opened.
            idleUntil { app.player.statusText.value!!.contains("la la") }
            val label = app.activity.getString(R.string.menu_ai_comments)
            // Reads the titles of the menu's entries from its QuickItemAdapter, where each item's
            // data is a MusicMenu.
            fun entries(menu: PlayerMenuFragment) = (menu.binding.menuList.adapter as QuickItemAdapter).getCurrentItems().map { (it.data as MusicMenu).title }
            val menu = app.openTrackMenu()
            assertFalse(label in entries(menu))
            menu.dismiss()
            // Waits for the dismissed menu to be removed before the settings change.
            idleUntil { app.find<PlayerMenuFragment>() == null }

            // The user's API key, and the AI comments switched on in the settings.
            val settings = ViewModelProvider(app.activity)[SettingsViewModel::class.java]
            // settingsStore stays null until it has loaded, so its fields are set only after it
            // appears, and commit() then publishes them.
            idleUntil { settings.settingsStore.value != null }
            settings.settingsStore.value!!.deepseekAPIKey = DeepSeekStandIn.API_KEY
            settings.settingsStore.value!!.aiComments = true
            settings.settingsStore.commit()
            // Both derived values are awaited, so the menu opened next is built after the key and
            // the switch have taken effect.
            idleUntil { settings.configDispatch.value == DeepSeekStandIn.API_KEY && settings.aiComments.value == true }
            // The sheet's button asks the service for comments on the song, its lyrics among them.
            val asked = DeepSeekStandIn.server.chatRequests.size
            app.openTrackMenu(label)
            idleUntil { app.find<AiCommentFragment>()?.view != null }
            app.find<AiCommentFragment>()!!.requireView().findViewById<View>(R.id.button)!!.performClick()
            // The toast formatted with the song title "blue" marks the comments as added.
            idleUntil { ShadowToast.getTextOfLatestToast() == app.activity.getString(R.string.ai_comment_added, "blue") }
            assertEquals(asked + 1, DeepSeekStandIn.server.chatRequests.size)

            // Opened again, the sheet shows them.
            idleUntil { app.find<AiCommentFragment>() == null }
            app.openTrackMenu(label)
            // Joins the comment texts of the sheet's visible rows; orEmpty() gives an empty string
            // while the sheet or its list is not shown yet, so the wait simply retries.
            fun shown() = app.find<AiCommentFragment>()?.view?.findViewById<RecyclerView>(R.id.rvSettings)?.children
                ?.joinToString("\n") { it.findViewById<TextView>(R.id.comment_content)!!.text }.orEmpty()
            idleUntil { shown().contains("blue") && shown().contains("la la") }
        } finally {
            lib.close()
        }
    }

    /**
     * "one" and "two" share the album Blue, while "one" and "three" share the artist Ann, so each
     * header tap has its own expected pair.
     */
    @Test
    fun headerOpensTheSongsOfItsAlbumAndOfItsArtist() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("a/two", "Bob", "Blue", "Rock"), listOf("b/three", "Ann", "Red", "Jazz"))
        try {
            val one = runBlocking(Dispatchers.IO) { AlbumArtworkLoader().load(File(lib.folder, "a/one.wav").path) }!!
            lib.app.player.playQueue(listOf(one), 0, false)
            // Waits until the player's current item is the loaded song's file, so the menu's
            // header describes "one".
            idleUntil { lib.app.player.currentMediaItem.value?.getDataPath() == one.data }
            val menu = lib.app.openTrackMenu()

            // Titles are sorted because the sheet's order is not what the test asserts.
            lib.click("Blue", menu.requireView())
            idleUntil { lib.titles(lib.await<AlbumAudioBottomSheet>()).sorted() == listOf("one", "two") }
            // Dismisses the album sheet so the next tap goes to the menu's header again.
            lib.app.find<AlbumAudioBottomSheet>()!!.dismiss()
            // The header's "Ann - one" line, the artist and the title, opens the artist's songs,
            // one from each album.
            lib.click("Ann - one", menu.requireView())
            idleUntil { lib.titles(lib.await<ArtistSongsFragment>()).sorted() == listOf("one", "three") }
        } finally {
            lib.close()
        }
    }
}
