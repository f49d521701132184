/*
 * Handles a click in one of two ways, picked by the constructor's mode. Mode 0 treats the owner as
 * an AppearanceFragment and opens the system image picker through its pickHistoryImageLauncher.
 * Any other mode treats the owner as a MediaControlDialog and turns its lastPositionMs to
 * durationMs span into a repeater entry. That entry is filed in the view model's repeaterSettings
 * map under its audio path, saved, and pushed to durationRange before the dialog redraws. Both
 * casts are unchecked, so an owner of the wrong type for the mode throws ClassCastException.
 */
package app.settings.handlers

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.dialog3.MediaControlDialog
import app.image.formatDuration
import app.player.getDataPath
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import ink.trantor.coneplayer.ui.personal.settings.repeater.RepeaterFragment

/**
 * Only mode 0 gets its own branch; every other value takes the dialog path.
 */
class ActionClickListener(
    private val owner: Fragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val settingsFragment = owner as AppearanceFragment
                try {
                    val pickImage =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    // setDataAndType sets the URI and the MIME type together, whereas calling
                    // setType on its own would clear the data URI.
                    pickImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    settingsFragment.pickHistoryImageLauncher.launch(pickImage)
                } catch (e: Exception) {
                    // Any exception from building or launching the intent is printed and
                    // swallowed, so the click then does nothing.
                    e.printStackTrace()
                }
            }
            else -> {
                val dialog = owner as MediaControlDialog
                val currentMediaItem = dialog.viewModel.currentMediaItem.value

                // With no current media item, the click is ignored without any toast.
                if (currentMediaItem != null) {
                    // Both ends must be set (-1 means unset), the start must come before the end,
                    // and the span must exceed 3000 ms. For example, 10000 to 14000 gives 4000 and
                    // creates a loop, while 10000 to 12500 gives 2500 and shows the toast.
                    if (dialog.lastPositionMs != -1L &&
                        dialog.durationMs != -1L &&
                        dialog.lastPositionMs < dialog.durationMs &&
                        dialog.durationMs - dialog.lastPositionMs > 3000
                    ) {
                        val filePath = currentMediaItem.getDataPath()
                        val settings = dialog.viewModel.repeaterSettings
                        val fragment = RepeaterFragment(
                            filePath,
                            "${formatDuration(dialog.lastPositionMs)} - ${formatDuration(dialog.durationMs)}",
                            Pair(dialog.lastPositionMs, dialog.durationMs)
                        )

                        // Entries are keyed by the fragment's audioPath. When it is null or blank
                        // nothing is stored, but durationRange is still updated and the display
                        // refreshed.
                        val audioPath = fragment.audioPath
                        if (!audioPath.isNullOrBlank()) {
                            val existingMap = settings.value?.repeaterSettingNew
                            // This branch starts a one-element list for a path with no entries
                            // yet.
                            if (settings.value == null || existingMap?.containsKey(audioPath) != true) {
                                settings.value?.repeaterSettingNew?.put(audioPath, mutableListOf(fragment))
                            } else {
                                val list = settings.value?.repeaterSettingNew?.get(audioPath)
                                // An identical range replaces the existing entry; otherwise it is appended
                                if (list?.any { it.audioPath == fragment.audioPath && it.fragment == fragment.fragment } == true) {
                                    // removeIf drops every entry with the same path and range, so
                                    // duplicates collapse into one, and the re-added range goes to
                                    // the end of the list.
                                    list.removeIf {
                                        it.audioPath == fragment.audioPath && it.fragment == fragment.fragment
                                    }
                                    list.add(fragment)
                                } else {
                                    list?.add(fragment)
                                }
                            }

                            // The map is changed in place rather than replaced, and save() is
                            // called after the change.
                            settings.save()
                        }
                        dialog.viewModel.durationRange.value = Pair(dialog.lastPositionMs, dialog.durationMs)
                        dialog.refreshDisplay()
                    } else {
                        Toast.makeText(
                            MyApplication.app(),
                            getStringById(R.string.mediacontroldialog_noloopcreated),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
