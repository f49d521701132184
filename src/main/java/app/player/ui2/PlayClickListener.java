/*
 * On click, reads the current media item from the playback view model and, when one is set,
 * launches a PlayCountLoader for it through launchOnIo.
 */
package app.player.ui2;

import android.view.View;

import androidx.media3.common.MediaItem;

import app.image.FragmentExtKt;

public final class PlayClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public PlayClickListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final void onClick(View view) {
        MediaItem currentItem = this.fragment.getPlaybackViewModel().getCurrentMediaItem().getValue();
        // Without a current item, nothing happens. Otherwise PlayCountLoader is started through
        // launchOnIo.
        if (currentItem != null) {
            // The item read above is passed into the loader, so the loader works with this item
            // rather than reading the current one again.
            FragmentExtKt.launchOnIo(this.fragment, new PlayCountLoader(currentItem, this.fragment, null));
        }
    }
}
