/*
 * Shows a long toast chosen by a Boolean result; for the non-backup kind it also stores that
 * result in MainActivity.splashDone.
 */
package app.playlist2

import android.widget.Toast
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

/** Kind 2 tells the auto backup's result (AutoBackupRunnable); the other kind the music-access result. */
class ToastSwitchFunction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // A null or non-Boolean argument makes the cast throw, in this branch and in the one
        // below.
        if (kind == 2) {
            Toast.makeText(MyApplication.AppComponents.context, ArtworkUtils.getStringById(if (o as Boolean) R.string.backup_success else R.string.backup_failed), Toast.LENGTH_LONG).show()
            return
        }
        // True sets splashDone and shows the granted message; false clears it and shows the
        // storage-access message.
        if (o as Boolean) {
            MainActivity.splashDone = true
            Toast.makeText(MyApplication.AppComponents.context, ArtworkUtils.getStringById(R.string.no_access_permission_granted), Toast.LENGTH_LONG).show()
        } else {
            MainActivity.splashDone = false
            Toast.makeText(MyApplication.AppComponents.context,ArtworkUtils.getStringById(R.string.no_storage_access_permission), Toast.LENGTH_LONG).show()
        }
    }
}
