/*
 * Shares a file through the system chooser, using a content URI and a MIME type guessed from the
 * file's extension. Paths under external storage use the app's FileProvider. Other paths are
 * looked up in MediaStore by absolute path, falling back to FileProvider when no row matches.
 */
package app.text

import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import java.io.File

object FileShareUtils {

    fun shareFile(
        context: FragmentActivity,
        filePath: String
    ) {
        val file = File(filePath)
        // 外部存储内的文件走 FileProvider，否则先查 MediaStore，查不到再走 FileProvider
        val fileUri: Uri? = if (file.absolutePath.startsWith(Environment.getExternalStorageDirectory().absolutePath)) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
        } else {
            val selection = MediaStore.MediaColumns.DATA + " = ?"
            val selectionArgs = arrayOf(file.absolutePath)
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.MediaColumns._ID),
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Only the id of the first matching row is used.
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)
                } else null
            } ?: FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
        }

        val mimeType = MimeTypeMap.getFileExtensionFromUrl(filePath)?.let { ext ->
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.lowercase())
        } ?: "audio/*"

        ShareCompat.IntentBuilder(context)
            .setType(mimeType)
            .setStream(fileUri)
            .setChooserTitle("Share audio file")
            .startChooser()
    }

}
