package ink.trantor.coneplayer

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.launch.LibraryScanTest
import app.tags.TestAudio
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The start runner (README: "Start the app"); kept out of the normal test run. It does the host's
 * part: Robolectric has already created the manifest's Application class; this puts music on the
 * device, grants the runtime permissions as a user tapping Allow would, starts the launcher
 * activity (twice: the first start, then the next launch), runs the main looper, prints the texts
 * on screen and writes PNG screenshots of the window, as the splash shows and at the end.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("[start] application: ${app.javaClass.name}")
        val songs = musicOnDevice()
        val seconds = System.getProperty("start.seconds", "8").toLong()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*(info.requestedPermissions ?: emptyArray()))

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val entry = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        // The launcher entry is an activity-alias (the chosen icon); the class it starts is its target.
        val target = entry.targetActivity ?: entry.name
        println("[start] launcher activity: ${entry.name} -> $target")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(target) as Class<out Activity>
        val intent = Intent(launch).setClassName(app, target)
        // The device's first start registers its storage as the music folder and scans it into the
        // library in the background, so that start's main page may come before the songs and then
        // hides the player page; the runner closes it and starts the app again, as the next launch.
        val first = Robolectric.buildActivity(cls, intent).setup()
        idle(30) { MyApplication.instance.audioDao2().getAllAudio().size == songs.size }
        first.pause().stop().destroy()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val root = controller.get().window.decorView
        screenshot(root, System.getProperty("start.splash", "target/start-splash.png"))
        idle(seconds) { false }

        println("[start] texts on screen:")
        printTexts(root)
        screenshot(root, System.getProperty("start.screenshot", "target/start-screenshot.png"))
    }

    /** Runs the main looper for [seconds] of its clock, or until [done], giving the app's threads time. */
    private fun idle(seconds: Long, done: suspend () -> Boolean) {
        for (i in 0 until seconds * 10) {
            if (runBlocking { done() }) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun screenshot(root: View, path: String) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(path)
        out.absoluteFile.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screenshot: ${out.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        private val tagWriterLog = Logger.getLogger("org.jaudiotagger")

        /**
         * The host's part of a device with music on it: two tagged songs in its Music folder, and the
         * media index that lists a folder's audio files (Robolectric has no media provider).
         */
        fun musicOnDevice(): List<File> {
            tagWriterLog.level = Level.OFF
            Robolectric.setupContentProvider(LibraryScanTest.MediaIndex::class.java, "media")
            val music = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
            return listOf("Morning" to "Ann", "Evening" to "Bob").mapIndexed { i, (title, artist) ->
                File(music, "$title.wav").apply {
                    writeBytes(TestAudio.wav(8000))
                    TestAudio.tag(this, title, artist, "Days", "Pop", i + 1)
                    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
                }
            }
        }
    }
}
