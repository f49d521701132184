package app.playlist.dialog

import android.net.Uri
import android.util.Log
import app.image.launchOnMain
import app.result.ResultCallback

class FilePickCallback(private val fragment: AudioCollectionFragment2) : ResultCallback {
    
    override fun onResult(result: Any?) {
        // Unchecked cast, so null or a non-list result throws here.
        val uris = result as List<Uri>
        // An empty list means the picker was cancelled, so no import job starts.
        if (uris.isNotEmpty()) {
            launchOnMain(fragment, 
             AudioCollectionFragment2.PlaylistImportJob(fragment, uris))
        } 
        else {
            Log.d("FilePicker", "User cancelled")
        }
    }
}
