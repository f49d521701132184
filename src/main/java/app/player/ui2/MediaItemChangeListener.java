/*
 * A Function1 that ignores its argument and resets the fragment's LyricView, doing nothing when
 * the binding or the lyric view is null, and always returns Unit.
 */
package app.player.ui2;

import ink.trantor.android.base.ui.lyric.LyricView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaItemChangeListener implements Function1 {
    public final PlayerFragment fragment;

    public MediaItemChangeListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final Object invoke(Object mediaItem) {
        LyricView lyricView;
        PlayerViews playerViews = this.fragment.getBinding();
        if (!(playerViews == null || (lyricView = playerViews.getLyricView()) == null)) {
            lyricView.reset();
        }
        return Unit.INSTANCE;
    }
}
