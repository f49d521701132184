/*
 * Forwards LyricView seek positions, in milliseconds, to the player fragment's seekToPosition; the
 * touch-start, touch-end and tap callbacks are left empty.
 */
package app.player.ui2;

import ink.trantor.android.base.ui.lyric.LyricView;

public final class LyricSeekListener implements LyricView.OnSeekListener {
    public final PlayerFragment fragment;

    @Override
    public final void onTouchEnded() {
    }

    @Override
    public final void onTouchStarted() {
    }

    public LyricSeekListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final void onSeek(long positionMs) {
        this.fragment.seekToPosition(positionMs);
    }

    @Override
    public final void onTapped() {
    }
}
