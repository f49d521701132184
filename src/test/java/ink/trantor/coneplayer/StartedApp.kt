package ink.trantor.coneplayer

import android.Manifest
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Audio.Media
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.player.getDataPath
import app.player.ui2.AudioPlaybackFragment
import app.quickadapter.QuickItemAdapter
import app.ui.listeners.PlayerMenuFragment
import app.viewmodel.PlaybackViewModel
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import ink.trantor.coneplayer.ui.quickitem.musicmenu.MusicMenu
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.entity
import playback.TestAudio.idleUntil

/**
 * The app started as the launcher starts it, up to its ready player page; a test ends with [close].
 * The page is the default theme's (classic, [PlayerFragment]) unless a test chooses another.
 */
class StartedApp {
    val controller = ApplicationProvider.getApplicationContext<MyApplication>().let {
        shadowOf(it).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    val activity: MainActivity = controller.get()
    val player = ViewModelProvider(activity)[PlaybackViewModel::class.java]
    /** The player page that the main page hosts now (each theme's page is an [AudioPlaybackFragment]). */
    val page: AudioPlaybackFragment get() = find()!!

    init {
        idleUntil { find<AudioPlaybackFragment>()?.isPlayerReady() == true }
    }

    /** Taps the page-theme [chip] on the appearance page as a user does, goes back, and returns the ready page [T]. */
    inline fun <reified T : AudioPlaybackFragment> choosePageTheme(chip: Int): T {
        openFromDrawer<AppearanceFragment>(R.id.nav_theme).requireView().findViewById<View>(chip).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { find<AppearanceFragment>() == null && page.javaClass == T::class.java && page.isPlayerReady() }
        return page as T
    }

    fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> find(): T? = fragments().filterIsInstance<T>().firstOrNull()

    /** Plays [files] as a list from the library would, and waits until the first one is the page's track. */
    fun play(vararg files: File) {
        player.playQueue(files.map { entity(it) }, 0, true)
        idleUntil { player.currentMediaItem.value?.getDataPath() == files[0].path }
    }

    /**
     * The player page's track menu, opened by a tap on the page's more button; with [entry], the
     * list entry of that title is then scrolled to and tapped, as a user would.
     */
    fun openTrackMenu(entry: String? = null): PlayerMenuFragment {
        page.requireView().findViewById<View>(R.id.ivMore).performClick()
        idleUntil { find<PlayerMenuFragment>()?.view != null }
        val menu = find<PlayerMenuFragment>()!!
        if (entry != null) {
            val list = menu.binding.menuList
            list.scrollToPosition((list.adapter as QuickItemAdapter).getCurrentItems().indexOfFirst { (it.data as MusicMenu).title == entry })
            click({ menu }, entry)
        }
        return menu
    }

    /** The text view that shows exactly [text] on [fragment]'s page, if it is there. */
    fun shown(fragment: Fragment?, text: String): TextView? = fragment?.view?.let { root ->
        ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .filterIsInstance<TextView>().singleOrNull { it.text.toString() == text }
    }

    /** Clicks the row or button that shows [text] on [fragment]'s page once it is there. */
    fun click(fragment: () -> Fragment?, text: String) {
        fun row(): View? = shown(fragment(), text)?.let { generateSequence<View>(it) { v -> v.parent as? View }.firstOrNull(View::hasOnClickListeners) }
        idleUntil { row() != null }
        row()!!.performClick()
    }

    fun close() {
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * The device's media store (the host's part): the audio [files] that exist, by id (their place
     * + 1), by path or under a folder, in the strict columns it has; a delete request, and deletes;
     * [images] added to the gallery, by their folder and name.
     */
    class MediaStore : ContentProvider() {
        val files = mutableListOf<File>()
        val images = LinkedHashMap<String, File>()

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                files.forEachIndexed { i, f ->
                    val asked = if (selection == Media.DATA + "=?") args?.single() == f.path else selection.orEmpty().endsWith("LIKE ?)") && f.path.startsWith(args!!.last().removeSuffix("%"))
                    if (asked && f.exists()) addRow(projection!!.map {
                        when (it) {
                            Media._ID -> i + 1L
                            Media.DATA -> f.path
                            Media.SIZE -> f.length()
                            Media.DURATION -> 1000
                            Media.DATE_ADDED, Media.DATE_MODIFIED -> f.lastModified() / 1000
                            Media.TRACK -> 0
                            Media.TITLE, Media.ARTIST, Media.ALBUM, Media.ALBUM_ARTIST -> f.nameWithoutExtension
                            else -> throw IllegalArgumentException("Invalid column $it")
                        }
                    })
                }
            }

        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, 0, Intent(method), PendingIntent.FLAG_IMMUTABLE))
        }

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) =
            if (files[uri.lastPathSegment!!.toInt() - 1].delete()) 1 else 0

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val name = values!!.getAsString(Media.DISPLAY_NAME)
            images[values.getAsString(Media.RELATIVE_PATH) + "/" + name] = File(context!!.cacheDir, name)
            return Uri.withAppendedPath(uri, images.size.toString())
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(images.values.elementAt(uri.lastPathSegment!!.toInt() - 1), ParcelFileDescriptor.parseMode(mode))

        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
