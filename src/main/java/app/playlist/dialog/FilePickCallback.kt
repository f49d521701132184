/*
 * Receives the URIs returned by a file picker. If any were picked, it starts a PlaylistImportJob
 * for the fragment through launchOnIo; an empty result is only logged.
 */
package app.playlist.dialog

import android.net.Uri
import android.util.Log
import app.image.launchOnIo
import androidx.activity.result.ActivityResultCallback

class FilePickCallback(private val fragment: AudioCollectionFragment2) : ActivityResultCallback<List<Uri>> {
    
    override fun onActivityResult(result: List<Uri>) {
        val uris = result
        if (uris.isNotEmpty()) {
            launchOnIo(fragment, 
             AudioCollectionFragment2.PlaylistImportJob(fragment, uris))
        } 
        else {
            Log.d("FilePicker", "User cancelled")
        }
    }
}
