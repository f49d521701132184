/*
 * Receives a Boolean and mirrors it onto the appearance screen's appearanceSwitch through
 * SwitchAnimationHelper, returning Unit as Kotlin's Function1 requires. When the fragment's
 * binding or the switch is null, the value is dropped without error.
 */
package app.settings.handlers;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.ui.binding.AppearanceFragmentBinding;

import accumulate.SwitchAnimationHelper;

import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppearanceToggleBinder implements Function1 {
    public final AppearanceFragment fragment;

    public AppearanceToggleBinder(AppearanceFragment appearanceFragment) {
        this.fragment = appearanceFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AppearanceFragment appearanceFragment = this.fragment;
        // A non-Boolean argument throws ClassCastException here, while null passes through to the
        // helper.
        Boolean bool = (Boolean) obj;
        AppearanceFragmentBinding appearanceFragmentBinding = appearanceFragment.binding23;
        if (appearanceFragmentBinding != null) {
            MaterialSwitch materialSwitch = appearanceFragmentBinding.appearanceSwitch;
            if (materialSwitch != null) {
                SwitchAnimationHelper.setSwitchChecked(bool, materialSwitch);
            }
        }
        return Unit.INSTANCE;
    }
}
