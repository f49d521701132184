/*
 * Groups a settings sheet's container and nine switches into one object of final fields. Nothing
 * here inflates or searches the view tree; the constructor only stores what it receives, so the
 * caller must resolve every view before building the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * The quick-access settings sheet: one switch per quick-action flag bit (flagN is bit 0xN of
 * GlobalSettingsStore.quickActionFlags). QuickAccessSettingsFragment looks the views up itself.
 */
public final class QuickAccessBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout quickAccessPinsSettingsContainer;
    public final MaterialSwitch flag2;
    public final MaterialSwitch flag200;
    public final MaterialSwitch flag1000;
    public final MaterialSwitch flag8;
    public final MaterialSwitch flag4;
    public final MaterialSwitch flag10;
    public final MaterialSwitch flag20;
    public final MaterialSwitch flag100;
    public final MaterialSwitch flag400;

    /**
     * All nine switch parameters share one type, so the compiler cannot catch a swap. The order is
     * flag2, flag200, flag1000, flag8, flag4, flag10, flag20, flag100, flag400, which is not
     * ascending. Each argument must land in the field whose name matches its bit, or toggling one
     * switch will appear to change a different flag.
     */
    public QuickAccessBinding(LinearLayout rootView, LinearLayout quickAccessPinsSettingsContainer,
                              MaterialSwitch flag2, MaterialSwitch flag200, MaterialSwitch flag1000, MaterialSwitch flag8,
                              MaterialSwitch flag4, MaterialSwitch flag10, MaterialSwitch flag20, MaterialSwitch flag100, MaterialSwitch flag400) {
        this.rootView = rootView;
        this.quickAccessPinsSettingsContainer = quickAccessPinsSettingsContainer;
        this.flag2 = flag2;
        this.flag200 = flag200;
        this.flag1000 = flag1000;
        this.flag8 = flag8;
        this.flag4 = flag4;
        this.flag10 = flag10;
        this.flag20 = flag20;
        this.flag100 = flag100;
        this.flag400 = flag400;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
