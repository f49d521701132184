/*
 * Handles clicks in a playlist's bottom-sheet menu by branching on the item id. The first two ids
 * build an AlertDialog from MaterialDialogBuilder with buttons that have no listeners. They then
 * pass the dialog and an args object to a show listener. The pin id launches a view-model action
 * and then dispatches a library refresh event.
 */
package app.playlist.dialog

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.MaterialDialogBuilder
import app.image.launchWithLifecycleIo
import app.ui.MenuBottomSheetFragment
import app.ui.binding.TextInputCardBinding
import app.viewmodel.PlaylistRemovalAction
import app.viewmodel.PlaylistRemovalAction2
import app.viewmodel.UiEvent
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

/**
 * Menu ids: 0 opens the delete dialog, 1 the rename dialog, 2 pins or unpins the playlist
 * ([isAlternate] = pinned now); other ids do nothing.
 */
class PlaylistMenuHandler(
    
    private val hostFragment: MenuBottomSheetFragment,
    private val playbackList: PlaylistWithSongCount,
    private val isAlternate: Boolean,
    private val playlistFragment: AudioCollectionFragment2
) : (MenuBottomSheetFragment.MenuItem) -> Unit {
    override fun invoke(menuItem: MenuBottomSheetFragment.MenuItem) {
        // Id 0 builds the add-to dialog for this playlist; its message shows the playlist name
        // first and the song count second.
        if (menuItem.id == 0) {
            val context = hostFragment.requireContext()
            val callback = AddToPlaylistCallback(playlistFragment)
            val args = PlaylistMenuArgs(
                context,
                playbackList,
                callback
            )

            // Prepare playlist dialog for this playbackList item.           
            MaterialDialogBuilder(context).apply {
                setTitle(R.string.box_message_add_to)
                // The neutral and negative buttons get null listeners here. The created dialog and
                // its args go to DialogListener2 once the dialog is shown.
                setNeutralButton(R.string.add_new_box_title, null)
                setNegativeButton(R.string.bt_txt_close, null)
                setMessage(context.getString(
                    R.string.box_message_add_songs_to,
                    playbackList.name,
                    playbackList.songCount
                ))
            }.create().apply {
                // The show listener is set before show(), so it also runs for this first showing.
                setOnShowListener(DialogListener2(this, args))
                show()
            }
            
        }
        else if (menuItem.id == 1) {
            val context = hostFragment.requireContext()
            val callback = NameCheckCallback(playlistFragment)
            val args = RenameRequest(
                context,
                playbackList,
                callback
            )
            
            // With a null parent, the root's layout_* attributes are not applied. The cast throws
            // if the layout root is not a ConstraintLayout.
            val card = LayoutInflater.from(context).inflate(R.layout.layout_text_input, null) as ConstraintLayout
            with(TextInputCardBinding(card, card.findViewById(R.id.text_input))) {
                // Prefills the current name. editText can be null, and then nothing is set.
                textInput.let {
                    it.editText?.setText(playbackList.name)
                }

                MaterialDialogBuilder(context).apply {
                    setView(root)
                    setTitle(ArtworkUtils.getStringById(R.string.current_title_playlist))
                    setNegativeButtonText(
                        ArtworkUtils.getStringById(R.string.bt_txt_close), 
                        null
                    )
                    setPositiveButton(
                        ArtworkUtils.getStringById(R.string.bt_txt_rename),
                        null
                    )
                }.create().apply {
                    // MainActivityObserver receives the dialog, the rename request and the binding
                    // that holds the text input.
                    setOnShowListener(MainActivityObserver(this, args, this@with))
                    show()
                }
            }
        }
        else if (menuItem.id == 2) {
            // Pin or unpin the playlist.
            val vm = playlistFragment.audioViewModel
            // Both actions are launched without waiting, so the MusicLibRefresh event below can be
            // dispatched before the chosen action has finished. Each action also gets a
            // RefreshCallback for the fragment.
            if (isAlternate) {
                // isAlternate only chooses the action; the library refresh event below is sent in
                // both cases.
                vm.launchWithLifecycleIo { PlaylistRemovalAction2(vm, playbackList, RefreshCallback(playlistFragment)).remove() }
            }
            else vm.launchWithLifecycleIo { PlaylistRemovalAction(vm, playbackList, RefreshCallback(playlistFragment)).run() }

            // Notify that the music library (its pinned playlists) should be refreshed.
            playlistFragment.playlistViewModel.dispatch(UiEvent.MusicLibRefresh(false))
        }
    }
}
