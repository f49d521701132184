/*
 * Routes a click by the action code fixed at construction and casts the stored fragment to the
 * type that code expects. Action 0 reads the "_data" string from the current media item's metadata
 * extras. When every step is non-null, it runs an AlbumLoader for that path if the fragment is
 * added. It then dismisses the menu. Any other code plays the first checked audio entity of a
 * MainFragment2 through PlayAudioAction.
 */
package app.ui.listeners;

import android.os.BaseBundle;
import android.view.View;

import androidx.media3.common.MediaItem;

import app.image.FragmentExtKt;
import app.main.MainFragment2;
import app.main.PlayAudioAction;

import ink.trantor.android.media.audio.AudioMediaEntity;

import kotlin.collections.CollectionsKt;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public final androidx.fragment.app.Fragment fragment;

    public ActionClickListener(androidx.fragment.app.Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The cast throws ClassCastException if action 0 is paired with a fragment that is
                // not a PlayerMenuFragment.
                PlayerMenuFragment playerMenuFragment = (PlayerMenuFragment) this.fragment;
                MediaItem mediaItem = playerMenuFragment.getPlayerViewModel().getCurrentMediaItem().getValue();
                if (mediaItem != null) {
                    BaseBundle extras = mediaItem.mediaMetadata.extras;
                    if (extras != null) {
                        String dataPath = extras.getString("_data");
                        if (dataPath != null) {
                            FragmentExtKt.runIfAdded(playerMenuFragment, new AlbumLoader(playerMenuFragment, dataPath));
                        }
                    }
                }
                // This runs even when no path was found, so the menu closes on every action-0
                // click.
                playerMenuFragment.dismiss();
                break;
            default:
                // Every non-zero action lands here, so the fragment must be a MainFragment2 or the
                // cast throws.
                MainFragment2 main = (MainFragment2) this.fragment;
                // No checked song yields null, so the click then does nothing.
                AudioMediaEntity audioMediaEntity = (AudioMediaEntity) CollectionsKt.firstOrNull(main.getMediaAdapter().checkedAudioEntities());
                if (audioMediaEntity != null) {
                    FragmentExtKt.runIfAdded(main, new PlayAudioAction(main, audioMediaEntity));
                    break;
                }
                break;
        }
    }
}
