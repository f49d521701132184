/*
 * On a click, asks the media scanner to scan the external storage root through a broadcast. It
 * then shows a short toast and dispatches a SyncMediaStore event with 3000L to the
 * SettingsFragment's splash view model.
 */
package app.settings.handlers

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

/**
 * 媒体扫描点击。
 */
class MediaScanClickListener(
    private val fragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val rootDir = Environment.getExternalStorageDirectory()
        // requireContext throws if the fragment is not attached, so a click that arrives after
        // detaching fails here, before any step runs.
        fragment.requireContext().sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(rootDir)
            )
        )
        // sendBroadcast does not wait for the scan, so the toast appears while scanning may still
        // be running.
        Toast.makeText(
            fragment.requireContext(),
            ArtworkUtils.getStringById(R.string.scanned_toast),
            Toast.LENGTH_SHORT
        ).show()
        fragment.splashViewModel.dispatch(UiEvent.SyncMediaStore(3000L))
    }
}
