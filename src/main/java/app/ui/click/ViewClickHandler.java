/*
 * A click listener whose action is chosen by the kind given at construction. Target and argument
 * are cast on click. Kind 0 passes the click and item to the recently added album holder. Any
 * other kind copies the repeater fragment's first and second values into the playback view model's
 * duration range, then refreshes the media control dialog.
 */
package app.ui.click;

import android.view.View;

import app.dialog3.MediaControlDialog;
import app.quickadapter.QuickItem;
import app.viewmodel.PlaybackViewModel;

import ink.trantor.coneplayer.ui.personal.settings.repeater.RepeaterFragment;
import ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAddedAlbumItemHolder;

import kotlin.Pair;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewClickHandler(int i2, Object obj, Object obj2) {
        kind = i2;
        target = obj;
        argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RecentAddedAlbumItemHolder.onItemClick((RecentAddedAlbumItemHolder) this.target, (QuickItem) this.argument, view);
                return;
            default:
                MediaControlDialog mediaControlDialog = (MediaControlDialog) this.target;
                RepeaterFragment repeaterFragment = (RepeaterFragment) this.argument;
                PlaybackViewModel viewModel = mediaControlDialog.getViewModel();
                // A new Pair is built from the fragment's two values, so the range holds its own
                // pair object rather than the fragment's.
                viewModel.getDurationRange().setValue(new Pair<>(repeaterFragment.getFragment().getFirst(), repeaterFragment.getFragment().getSecond()));
                // The views are refreshed only after the range is set, so the dialog shows the new
                // range.
                mediaControlDialog.updateViews();
                return;
        }
    }
}
