package storage

import android.content.DialogInterface
import ink.trantor.coneplayer.MyApplication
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
        val context = MyApplication.GlobalPrefs
        context.resetMediaStore(
            AlbumLoader(fragment)
        )
    }
}
