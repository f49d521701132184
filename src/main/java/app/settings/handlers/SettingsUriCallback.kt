/*
 * Handles the URI returned by a pick result. It keeps read access to that URI, saves its string
 * form as the local video cover folder setting, and then has the fragment refresh the background
 * name it shows.
 */
package app.settings.handlers

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class SettingsUriCallback(private val fragment: SettingsFragment) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(value: Uri?) {
        val uri = value
        // A null result leaves the setting and the fragment unchanged.
        if (uri != null) {
            // Taking a persistable grant lets the stored URI stay readable after the app restarts.
            fragment.requireActivity().contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            val havingRhythm = AppSettings.showProgressBarParticles
            uri.toString().also {
                ArtworkUtils.getMainController().also { controller ->
                    AppSettings.localVideoCoverFolderUri.saveValue(controller, it)
                }
            }
            fragment.refreshBackgroundName()
        }
    }
}
