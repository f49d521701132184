/*
 * Forwards LyricView seek positions, in milliseconds, to the now-playing fragment's
 * seekToPosition; the touch-start, touch-end and tap callbacks do nothing.
 */
package app.player.ui2;

import ink.trantor.android.base.ui.lyric.LyricView;

public final class ProgressLyricSeeker implements LyricView.OnSeekListener {
    public final NowPlayingFragment fragment;

    @Override
    public final void onTouchEnded() {
    }

    @Override
    public final void onTouchStarted() {
    }

    public ProgressLyricSeeker(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final void onSeek(long positionMs) {
        this.fragment.seekToPosition(positionMs);
    }

    @Override
    public final void onTapped() {
    }
}
