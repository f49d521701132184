/*
 * Bridges an Android Animator to an AlbumLoader: registered as the animator's listener, it relays
 * start and end to each TransitionListener in the owner's listeners, passing the owner as the
 * transition.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * Forwards animator start and end events to the owner's transition listeners
 */
public final class TransitionListenerAdapter extends AnimatorListenerAdapter {

    public final AlbumLoader owner;

    public TransitionListenerAdapter(AlbumLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AlbumLoader owner = this.owner;
        // Looping over a copy lets a listener register or unregister during its callback without
        // disturbing this loop.
        for (TransitionListener listener : new ArrayList<>(owner.listeners)) {
            listener.onTransitionEnd(owner);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        final AlbumLoader transition = this.owner;
        for (TransitionListener listener : new ArrayList<>(transition.listeners)) {
            listener.onTransitionStart(transition);
        }
    }
}
