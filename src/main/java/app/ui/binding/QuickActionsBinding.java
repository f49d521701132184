package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import ink.trantor.coneplayer.R;

/**
 * The tag-editor sheet (quick_actions, ToggleFragment): one switch per tag editor, bitNSwitch for
 * bit N of the tag-editor choice.
 */
public final class QuickActionsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final MaterialSwitch bit1Switch;
    public final MaterialSwitch bit2Switch;
    public final MaterialSwitch bit4Switch;

    public QuickActionsBinding(LinearLayout rootView, LinearLayout container, MaterialSwitch bit1Switch,
            MaterialSwitch bit2Switch, MaterialSwitch bit4Switch) {
        this.rootView = rootView;
        this.container = container;
        this.bit1Switch = bit1Switch;
        this.bit2Switch = bit2Switch;
        this.bit4Switch = bit4Switch;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds quick_actions that the caller inflated; a missing view throws with its resource name. */
    public static QuickActionsBinding bind(View root) {
        return new QuickActionsBinding((LinearLayout) root, find(root, R.id.container), find(root, R.id.bit1Switch),
                find(root, R.id.bit2Switch), find(root, R.id.bit4Switch));
    }
}
