/*
 * On each animation frame, sets the alpha of field g of the e_2 instance enclosing the owner to
 * the animator's current Float value.
 */
package searchview;

import android.animation.ValueAnimator;

import com.google.android.material.search.e_2;

public final class SearchAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final e_2.b_2 owner;

    public SearchAlphaListener(e_2.b_2 owner) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        e_2.b_2 animation = this.owner;
        // The animator must produce Float values, or this cast throws ClassCastException.
        animation.this$0.g.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
