/*
 * Starts a PlaylistRefreshAction for the chosen playlist through launchWithLifecycleIo when
 * clicked, then closes the dialog.
 */
package app.playlist.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.image.launchWithLifecycleIo
import app.viewmodel.PlaylistRefreshAction

class AddToPlaylistClickListener2(
    private val dialog: AlertDialog,
    
    private val args: PlaylistMenuArgs
) : View.OnClickListener {
    override fun onClick(view: View) {
        val callback = args.callback
        val vm = callback.fragment.audioViewModel
        
        vm.launchWithLifecycleIo { PlaylistRefreshAction(vm, args.playbackList, RefreshCallback(callback.fragment)).run() }

        // Dismissal follows the launch at once and does not wait for the action to finish.
        dialog.dismiss()
    }
}
