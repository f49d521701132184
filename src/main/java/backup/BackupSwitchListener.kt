/*
 * On every toggle, calls the fragment's checkWebDavConnection. Its result is handed, with mode 1
 * and the new checked state, to ByteEncodingOrBackupHandler.
 */
package backup

import android.widget.CompoundButton
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import net.jalvovia.ByteEncodingOrBackupHandler

class BackupSwitchListener(val fragment: BackupFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        fragment.checkWebDavConnection { ByteEncodingOrBackupHandler(1, fragment, checked).invoke(it) }
    }

}
