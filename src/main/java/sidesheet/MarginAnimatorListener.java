/*
 * Animator update listener that eases a sheet's side margin from a starting value down to zero. On
 * each frame it interpolates by the animated fraction and passes the result to setSideMargin on
 * sheet.a. It then requests layout so the new margin takes effect.
 */
package sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

import animation.Easing;

public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    @NonNull
    public final SideSheetBehavior sheet;
    @NonNull
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    @NonNull
    public final View view;

    public MarginAnimatorListener(@NonNull SideSheetBehavior sheet, @NonNull ViewGroup.MarginLayoutParams params, int startMargin, @NonNull View view) {
        this.sheet = sheet;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animator) {
        // It uses the animated fraction, not the raw value, so the interpolator set on the
        // animator shapes the motion.
        int value = Easing.lerp(startMargin, 0, animator.getAnimatedFraction());
        sheet.a.setSideMargin(params, value);
        // Changing the params alone does not move the view, so a new layout pass is needed for
        // each frame to show.
        view.requestLayout();
    }
}
