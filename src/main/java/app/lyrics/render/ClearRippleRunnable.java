/*
 * Resets the owner's ripple drawable to an empty state set, clearing any state-driven highlight,
 * then calls the owner's invalidate callback so the change is redrawn.
 */
package app.lyrics.render;

import ink.trantor.android.base.ui.lyric.LyricView;

public final class ClearRippleRunnable implements Runnable {
    public final LyricLineRender owner;

    public ClearRippleRunnable(LyricLineRender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int obj = LyricView.DEFAULT_INDEX;
        LyricLineRender lyricLineRender = owner;
        lyricLineRender.getRippleDrawable().setState(new int[0]);
        lyricLineRender.getInvalidate().invoke();
    }
}
