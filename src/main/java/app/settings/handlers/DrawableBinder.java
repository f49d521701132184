/*
 * Callback shared by two screens, chosen by the type passed with the holder. Type 0 treats the
 * holder as an AppearanceFragment and mirrors a Boolean onto its drawableSwitch. Any other type
 * treats it as an AudioPlaybackFragment and shows a new Drawable on its queue button. The
 * fragment's coverDrawable field keeps the last drawable received, which the next call fades from.
 * Both branches return Unit and skip view work when the binding or view is null.
 */
package app.settings.handlers;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.BaseToolbarFragment;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.ui.binding.AppearanceFragmentBinding;

import accumulate.SwitchAnimationHelper;

import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.player.ui2.AudioPlaybackFragment;
import app.player.ui2.PlayerViews;

public final class DrawableBinder implements Function1 {
    // Selects which of the two handlers below runs.
    public final int type;
    /**
     * Declared as BaseToolbarFragment but cast to a concrete fragment in each branch, so type and
     * holder must match.
     */
    public final BaseToolbarFragment holder;

    public DrawableBinder(BaseToolbarFragment baseToolbarFragment, int i) {
        this.type = i;
        this.holder = baseToolbarFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        BaseToolbarFragment baseToolbarFragment = this.holder;
        switch (i) {
            case 0:
                AppearanceFragment appearanceFragment = (AppearanceFragment) baseToolbarFragment;
                Boolean bool = (Boolean) obj;
                AppearanceFragmentBinding appearanceFragmentBinding = appearanceFragment.binding23;
                if (appearanceFragmentBinding != null) {
                    MaterialSwitch materialSwitch = appearanceFragmentBinding.drawableSwitch;
                    if (materialSwitch != null) {
                        SwitchAnimationHelper.setSwitchChecked(bool, materialSwitch);
                    }
                }
                return Unit.INSTANCE;
            default:
                AudioPlaybackFragment audioPlaybackFragment = (AudioPlaybackFragment) baseToolbarFragment;
                Drawable drawable = (Drawable) obj;
                // A null drawable keeps the current image and leaves the page's cover drawable unchanged.
                if (drawable != null) {
                    // With no earlier drawable there is nothing to fade from, so the new one is
                    // set directly.
                    if (audioPlaybackFragment.getCoverDrawable() == null) {
                        PlayerViews playerViews = audioPlaybackFragment.getBinding();
                        if (playerViews != null) {
                            AppCompatImageView queueButton = playerViews.getQueueButton();
                            if (queueButton != null) {
                                queueButton.setImageDrawable(drawable);
                            }
                        }
                    } else {
                        // Cross-fade from the previous drawable to the new one.
                        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{audioPlaybackFragment.getCoverDrawable(), drawable});
                        PlayerViews playerViews2 = audioPlaybackFragment.getBinding();
                        if (playerViews2 != null) {
                            AppCompatImageView queueButton2 = playerViews2.getQueueButton();
                            if (queueButton2 != null) {
                                queueButton2.setImageDrawable(transitionDrawable);
                            }
                        }
                        // The transition starts after it is attached and fades layer 0, the old
                        // cover, into layer 1, the new one, over 600 ms.
                        transitionDrawable.startTransition(600);
                    }
                    // Stored even when the binding or button was null, so the next call fades from
                    // this drawable. For example, with A and then B, the first call sets A
                    // directly and stores it, and the second fades A into B and stores B.
                    audioPlaybackFragment.setCoverDrawable(drawable);
                }
                return Unit.INSTANCE;
        }
    }
}
