/*
 * On each animation frame, sets the layout width of view k of the e_2 instance enclosing the owner
 * to the animator's current Integer value, in pixels.
 */
package searchview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.e_2;

public final class SearchWidthListener implements ValueAnimator.AnimatorUpdateListener {
    public final e_2.b_2 owner;

    public SearchWidthListener(e_2.b_2 owner) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        e_2.b_2 animation = this.owner;
        View view = animation.this$0.k;
        // The animator must produce Integer values, or this cast throws ClassCastException.
        int width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        // Assigning the width field alone does not re-lay out the view; passing the params back
        // through setLayoutParams applies the new width.
        view.setLayoutParams(layoutParams);
    }
}
