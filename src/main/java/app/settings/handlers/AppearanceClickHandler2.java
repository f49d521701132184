/*
 * Handles a click for one of two screens, chosen by the type passed with the holder. Type 0 treats
 * the holder as an AppearanceFragment and toggles its pair of sliders open or closed. Any other
 * type treats the holder as a GuessNumberActivity, moves it to slot 4 and redraws it. The holder
 * is kept as a plain Object and cast inside onClick, so the type and the holder must be passed as
 * a matching pair or the cast throws ClassCastException.
 */
package app.settings.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.slider.Slider;

import app.ui.binding.AppearanceFragmentBinding;

import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment;
import ink.trantor.coneplayer.widget.guessnumber.GuessNumberActivity;

import animation2.ViewAnimationsKt;

public final class AppearanceClickHandler2 implements View.OnClickListener {
    // Selects which of the two handlers below runs.
    public final int type;
    /**
     * Untyped owner whose runtime class must match the type, since each branch casts it without
     * checking.
     */
    public final Object holder;

    public AppearanceClickHandler2(Object obj, int i) {
        this.type = i;
        this.holder = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppearanceFragmentBinding appearanceFragmentBinding;
        AppearanceFragmentBinding appearanceFragmentBinding2;
        AppearanceFragmentBinding appearanceFragmentBinding3;
        Slider slider;
        Slider slider2;
        AppCompatImageView appCompatImageView;
        // Only 0 picks the appearance branch; every other value, not just 1, goes to the default
        // branch.
        int i = this.type;
        Object obj = this.holder;
        switch (i) {
            case 0:
                AppearanceFragment appearanceFragment = (AppearanceFragment) obj;
                AppearanceFragmentBinding appearanceFragmentBinding4 = appearanceFragment.binding23;
                // Only the visibility of sliderLong decides the direction: if it is shown, both
                // sliders are hidden, and otherwise, including when the binding or sliderLong is
                // null, both are shown. The binding field is read again before each step and
                // null-checked each time, so a missing view makes that step a no-op rather than a
                // crash.
                if (appearanceFragmentBinding4 != null && (slider = appearanceFragmentBinding4.sliderLong) != null && ViewAnimationsKt.isVisible(slider)) {
                    appearanceFragmentBinding = appearanceFragment.binding23;
                    if (appearanceFragmentBinding != null && (slider2 = appearanceFragmentBinding.sliderLong) != null) {
                        ViewAnimationsKt.hide(slider2);
                    }
                    appearanceFragmentBinding2 = appearanceFragment.binding23;
                    if (appearanceFragmentBinding2 != null && (slider2 = appearanceFragmentBinding2.sliderFloat) != null) {
                        ViewAnimationsKt.hide(slider2);
                    }
                    appearanceFragmentBinding3 = appearanceFragment.binding23;
                    if (appearanceFragmentBinding3 != null && (appCompatImageView = appearanceFragmentBinding3.expandIcon) != null) {
                        // The collapsed state sets a different icon resource from the one the
                        // expanded branch sets below, so the icon follows each toggle.
                        ViewAnimationsKt.setImageFromResource(appCompatImageView, 2131231036);
                    }
                } else {
                    appearanceFragmentBinding = appearanceFragment.binding23;
                    if (appearanceFragmentBinding != null && (slider2 = appearanceFragmentBinding.sliderLong) != null) {
                        ViewAnimationsKt.show(slider2);
                    }
                    appearanceFragmentBinding2 = appearanceFragment.binding23;
                    if (appearanceFragmentBinding2 != null && (slider2 = appearanceFragmentBinding2.sliderFloat) != null) {
                        ViewAnimationsKt.show(slider2);
                    }
                    appearanceFragmentBinding3 = appearanceFragment.binding23;
                    if (appearanceFragmentBinding3 != null && (appCompatImageView = appearanceFragmentBinding3.expandIcon) != null) {
                        ViewAnimationsKt.setImageFromResource(appCompatImageView, 2131231038);
                    }
                }
                break;
            default:
                GuessNumberActivity guessNumberActivity = (GuessNumberActivity) obj;
                // The slot is written before updateViews is called, so the redraw runs after the
                // change.
                guessNumberActivity.currentSlot = 4;
                guessNumberActivity.updateViews();
                break;
        }
    }
}
