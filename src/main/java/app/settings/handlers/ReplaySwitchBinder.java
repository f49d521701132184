/*
 * Receives a Boolean and mirrors it onto the settings screen's optionSwitch through
 * SwitchAnimationHelper, returning Unit as Kotlin's Function1 requires. When the fragment's
 * binding or the switch is null, the value is dropped without error.
 */
package app.settings.handlers;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.ui.binding.SettingsFragmentBinding;

import accumulate.SwitchAnimationHelper;

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReplaySwitchBinder implements Function1 {
    public final SettingsFragment fragment;

    public ReplaySwitchBinder(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        // A non-Boolean argument throws ClassCastException here, while null passes through to the
        // helper.
        Boolean bool = (Boolean) obj;
        SettingsFragmentBinding settingsFragmentBinding = settingsFragment.binding24;
        if (settingsFragmentBinding != null) {
            MaterialSwitch materialSwitch = settingsFragmentBinding.optionSwitch;
            if (materialSwitch != null) {
                SwitchAnimationHelper.setSwitchChecked(bool, materialSwitch);
            }
        }
        return Unit.INSTANCE;
    }
}
