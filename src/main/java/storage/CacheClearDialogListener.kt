package storage

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.startup2.resetMediaStore
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ink.trantor.coneplayer.ui.personal.settings.storage.AudioStorageFragment

class CacheClearDialogListener(
    val fragment: AudioStorageFragment
) :
    DialogInterface.OnClickListener
{
    // The pressed button is ignored, and any click resets the media store with an AlbumLoader for
    // this fragment.
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // The tables are cleared off the main thread; AlbumLoader runs when they are empty.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            resetMediaStore(MyApplication.instance, AlbumLoader(fragment))
        }
    }
}
