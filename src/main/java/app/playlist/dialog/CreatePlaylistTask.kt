/*
 * Creates a playlist with the typed name unless the callback reports that the name already exists.
 * In that case it shows an error on the text input instead. All UI changes are posted to the main
 * thread through the dialog's lifecycleScope.
 */
package app.playlist.dialog

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.image.BundleUtils
import app.playlist.Playlist
import app.ui.binding.TextInputFormBinding
import ink.trantor.coneplayer.R

class CreatePlaylistTask(
    private val args: DialogArgs,
    private val playlistName: String,
    
    private val dialog: AlertDialog,
    private val binding: TextInputFormBinding
) {
    suspend fun run() {
        // On a duplicate name the dialog stays open, so the user can edit the name and try again.
        if (args.callback.containsPlaylist(playlistName)) {
            BundleUtils.launchOnMain(dialog.lifecycleScope) {
                binding.textInput.error = 
                    args.context.getString(R.string.text_should_be_unique)
            }
            return
        }
        
        // Create the playlist through the view model.
        app.viewmodel.ArtistRepositoryQuery()
            .createPlaylist(Playlist(playlistName)) { RefreshCallback(args.callback.fragment).invoke() }
        
        BundleUtils.launchOnMain(dialog.lifecycleScope) {
            // Now dismiss the dialog.
            dialog.dismiss()
        }
    }
}
