/*
 * On each animation frame, passes the animator's current Float value, with the e_2 instance
 * enclosing the owner, to the static method e_2.c.
 */
package searchview;

import android.animation.ValueAnimator;

import com.google.android.material.search.e_2;

public final class SearchTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    public final e_2.b_2 owner;

    public SearchTransitionListener(e_2.b_2 owner) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        e_2.b_2 animation = this.owner;
        // The animator must produce Float values, or this cast throws ClassCastException.
        e_2.c(animation.this$0, ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
