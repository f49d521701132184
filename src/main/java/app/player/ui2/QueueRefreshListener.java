/*
 * A Function1 that ignores its argument, calls the fragment's updateMaskAndCover and returns Unit.
 */
package app.player.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QueueRefreshListener implements Function1 {
    public final AudioPlaybackFragment fragment;

    public QueueRefreshListener(AudioPlaybackFragment audioPlaybackFragment) {
        this.fragment = audioPlaybackFragment;
    }

    @Override
    public final Object invoke(Object currentIndex) {
        this.fragment.updateMaskAndCover();
        return Unit.INSTANCE;
    }
}
