/*
 * Handles an activity result. On RESULT_OK with a URI, it copies the fragment's backup file into
 * that URI through the content resolver and then shows a success toast.
 */
package backup

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import java.io.FileInputStream

class BackupExportCallback(val fragment: BackupFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // If the result carries no intent or no URI, nothing is written and no toast appears.
            result.data?.let { intent ->
                intent.data?.let { uri ->
                    try {
                        // use closes the output and input streams even when copyTo throws.
                        fragment.requireContext().contentResolver.openOutputStream(uri)?.use { outputStream ->
                            FileInputStream(fragment.backupFile).use { inputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.action_export_success,
                            Toast.LENGTH_SHORT,
                        ).show()
                    } catch (e: Exception) {
                        // Failures such as an unreadable backup file or a write error are only
                        // printed, and the toast is skipped because it follows the copy.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
