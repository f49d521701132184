/*
 * On each animation frame, sets field l's alpha to the animated value v and the alpha of r's text
 * view to 1 − v, so the two fade in opposite directions.
 */
package searchview;

import android.animation.ValueAnimator;

import com.google.android.material.search.e_2;

public final class SearchFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final e_2.c_2 owner;

    public SearchFadeListener(e_2.c_2 owner) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        e_2.c_2 animation = this.owner;
        e_2 searchHelper = animation.this$0;
        searchHelper.l.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        // For example, v = 0.25 gives l an alpha of 0.25 and the text view 0.75; the animator must
        // produce Float values.
        searchHelper.r.getTextView().setAlpha(1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
