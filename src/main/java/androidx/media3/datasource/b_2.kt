/*
 * One held object serves two callbacks, so its real type must match the call. onActivityResult
 * casts it to SettingsFragment, and resolve casts it to ByteArray. A mismatched object throws
 * ClassCastException at the cast.
 */
package androidx.media3.datasource

import android.content.Intent
import android.net.Uri
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import androidx.activity.result.ActivityResultCallback

class b_2(@JvmField val a: Any) : ByteArrayDataSource.UriResolver, ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        val fragment = a as SettingsFragment
        val uri = result
        // A null result skips both steps. The read grant is taken as persistable so that the URI
        // saved under music_document_url stays readable afterwards.
        uri?.let { uriToPersist ->
            fragment.requireActivity().contentResolver.takePersistableUriPermission(
                uriToPersist, 
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            // Persist the selected document URL
            MyApplication.putGlobalString("music_document_url", uriToPersist.toString())
        }
    }

    override fun resolve(uri: Uri): ByteArray {
        // Every URI resolves to the held bytes
        return a as ByteArray
    }
}
