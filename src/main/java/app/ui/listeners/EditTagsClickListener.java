/*
 * Starts tag editing for the player's current media item. The item's data path, the menu fragment
 * and the fragment's activity go into a TagEditSuspendLambda, which is handed to
 * FragmentExtKt.launchOnIo. When the view model has no current item, only a log line is written.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.MediaItem;

import app.image.FragmentExtKt;
import app.player.MediaItemUtilsKt;

import logging.Logger;

public final class EditTagsClickListener implements View.OnClickListener {
    public final PlayerMenuFragment fragment;

    public EditTagsClickListener(PlayerMenuFragment playerMenuFragment) {
        this.fragment = playerMenuFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerMenuFragment playerMenuFragment = this.fragment;
        final FragmentActivity activity = playerMenuFragment.getActivity();
        final MediaItem mediaItem = playerMenuFragment.getPlayerViewModel().getCurrentMediaItem().getValue();
        if (mediaItem != null) {
            final String dataPath = MediaItemUtilsKt.getDataPath(mediaItem);
            FragmentExtKt.launchOnIo(playerMenuFragment, new TagEditSuspendLambda(dataPath, playerMenuFragment, activity));
        } else {
            Logger.log("editTags: mediaItem not found");
        }
        // Dismissal happens in both branches, after launchOnIo has been called.
        playerMenuFragment.dismiss();
    }
}
