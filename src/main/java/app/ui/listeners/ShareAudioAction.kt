/*
 * Shares one audio file with a single fixed external app. The suspend invoke looks up the file's
 * MediaStore ID from its path using the global prefs. It then moves to the main thread to build a
 * send intent that carries a content URI, starts it from the fragment's activity, and shows an
 * error toast if the launch throws.
 */
package app.ui.listeners

import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.audio2.AudioMediaSearcher
import app.image.launchOnMain
import app.image.showToastRes
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class ShareAudioAction(
    private val audioPath: String,
    private val fragment: PlayerMenuFragment,
) {
    suspend operator fun invoke() {
        val prefs = MyApplication.GlobalPrefs.getInstance()
        // Nothing is shared when no media ID is found for the path, and the main-thread job is never
        // launched.
        AudioMediaSearcher.getAudioIdByPath(prefs, audioPath)?.let { id ->
            fragment.launchOnMain {
                // Share file
                val activity = fragment.activity

                // Builds a content URI in the external audio collection, so the receiver reads the
                // file through the media provider rather than by its raw path.
                val uri: Uri =
                    ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        id,
                    )
                val intent =
                    Intent(Intent.ACTION_SEND).apply {
                        // An explicit component targets one activity, so no chooser appears; if
                        // that app is absent, startActivity throws and the catch shows the toast.
                        component =
                            ComponentName(
                                "com.andrewkhandr.aspectpro",
                                "com.andrewkhandr.aspectpro.MainActivity",
                            )
                        type = "audio/*"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // Gives the receiving activity temporary read access to the URI in
                        // EXTRA_STREAM.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                // The fragment may have detached before the main-thread job runs; then nothing happens.
                if (activity != null) {
                    try {
                        activity.startActivity(intent)
                    } catch (_: Exception) {
                        fragment.showToastRes(R.string.error_share)
                    }
                }
            }
        }
    }
}
