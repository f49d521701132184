/*
 * Click handler whose kind picks the action. Kind 0 fires the toolbar callback's add-to-playlist
 * event if a callback is set. Any other kind opens the backup file picker for any MIME type.
 */
package app.ui

import android.view.View
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment

class ActionClickListener3(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(cur: View) {
        when (kind) {
            0 -> (target as FileListToolBar).callback?.onAddToPlaylistClicked()
            else -> (target as BackupFragment).filePickerLauncher.launch(arrayOf("*/*"))
        }
    }
}
