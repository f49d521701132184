/*
 * On a long press, dispatches PlayerAction.ShowPlaybackQueueInitial to the fragment's playback
 * view model and returns true to consume the event, so no click follows.
 */
package app.player.ui2;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener {
    public final AudioPlaybackFragment fragment;

    public LongPressListener(AudioPlaybackFragment audioPlaybackFragment) {
        this.fragment = audioPlaybackFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.fragment.getPlaybackViewModel().dispatchAction(PlayerAction.ShowPlaybackQueueInitial.INSTANCE);
        return true;
    }
}
