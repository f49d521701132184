package ink.trantor.coneplayer

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.player.getDataPath
import app.player.ui2.AudioPlaybackFragment
import app.viewmodel.PlaybackViewModel
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.entity
import playback.TestAudio.idleUntil

/** The app started as the launcher starts it, up to its ready player page; a test ends with [close]. */
class StartedApp {
    val controller = ApplicationProvider.getApplicationContext<MyApplication>().let {
        shadowOf(it).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    val activity: MainActivity = controller.get()
    val player = ViewModelProvider(activity)[PlaybackViewModel::class.java]
    val page: AudioPlaybackFragment

    init {
        idleUntil { find<AudioPlaybackFragment>()?.isPlayerReady() == true }
        page = find()!!
    }

    fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> find(): T? = fragments().filterIsInstance<T>().firstOrNull()

    /** Plays [files] as a list from the library would, and waits until the first one is the page's track. */
    fun play(vararg files: File) {
        player.playQueue(files.map { entity(it) }, 0, true)
        idleUntil { player.currentMediaItem.value?.getDataPath() == files[0].path }
    }

    fun close() {
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
