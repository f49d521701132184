/*
 * Callback shared by two screens, chosen by the type given with the holder. Type 0 mirrors a
 * Boolean onto the appearance screen's toggleSwitch through SwitchAnimationHelper, and skips the
 * update when the binding or switch is null. Any other type posts a new MainRefreshTask for a
 * MainFragment onto its mainHandler. Both branches return Unit.
 */
package app.settings.handlers;

import app.ui.BaseToolbarFragment;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.ui.binding.AppearanceFragmentBinding;

import accumulate.SwitchAnimationHelper;

import ink.trantor.coneplayer.page.MainFragment;
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tasks.MainRefreshTask;

public final class SettingsToggleBinder implements Function1 {
    // Selects which of the two handlers below runs.
    public final int type;
    public final BaseToolbarFragment holder;

    public SettingsToggleBinder(BaseToolbarFragment baseToolbarFragment, int i) {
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
                    MaterialSwitch materialSwitch = appearanceFragmentBinding.toggleSwitch;
                    if (materialSwitch != null) {
                        SwitchAnimationHelper.setSwitchChecked(bool, materialSwitch);
                    }
                }
                return Unit.INSTANCE;
            default:
                MainFragment mainFragment = (MainFragment) baseToolbarFragment;
                // The Integer is cast but not read, so every value sends the same refresh; a
                // non-Integer argument throws ClassCastException.
                Integer value = (Integer) obj;
                // Posting runs the refresh later on the handler's looper instead of inside this
                // callback. Each call posts its own task, so several changes in a row queue
                // several refreshes.
                mainFragment.mainHandler.post(new MainRefreshTask(mainFragment));
                return Unit.INSTANCE;
        }
    }
}
