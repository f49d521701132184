/*
 * Binds an already inflated backup screen by passing every child id through BindingViews.find, so
 * a returned binding holds all fourteen child views or bind throws. Seven fields are the layout1
 * to layout7 containers; the other seven are the switch, status icon, two texts, progress bar and
 * two buttons.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ink.trantor.coneplayer.R;

/**
 * The backup screen (fragment_backup): the WebDAV card (layout7: server, upload, restore, auto
 * backup) and the local card (layout5: export to a file, import from one).
 */
public final class FragmentBackupBinding implements ViewBinding {
    public final ScrollView rootView;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final LinearLayout layout4;
    /**
     * layout5 and layout7 are MaterialCardView while the other layout fields are LinearLayout, so
     * their ids must point at cards in the layout.
     */
    public final MaterialCardView layout5;
    public final LinearLayout layout6;
    public final MaterialCardView layout7;
    public final MaterialSwitch autoBackupSwitch;
    public final AppCompatImageView statusIcon;
    public final TextView backupNameText;
    public final TextView latestBackupText;
    public final LinearProgressIndicator progressIndicator;
    public final MaterialButton uploadButton;
    public final MaterialButton exportButton;

    public FragmentBackupBinding(ScrollView rootView, LinearLayout layout1, LinearLayout layout2,
                                 LinearLayout layout3, LinearLayout layout4, MaterialCardView layout5,
                                 LinearLayout layout6, MaterialCardView layout7,
                                 MaterialSwitch autoBackupSwitch, AppCompatImageView statusIcon, TextView backupNameText,
                                 TextView latestBackupText, LinearProgressIndicator progressIndicator,
                                 MaterialButton uploadButton, MaterialButton exportButton) {
        this.rootView = rootView;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.autoBackupSwitch = autoBackupSwitch;
        this.statusIcon = statusIcon;
        this.backupNameText = backupNameText;
        this.latestBackupText = latestBackupText;
        this.progressIndicator = progressIndicator;
        this.uploadButton = uploadButton;
        this.exportButton = exportButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Arguments are evaluated left to right, so the first absent id in that order is the one
     * named: if layout3 and exportButton are both absent, the exception names R.id.layout3. find's
     * type comes from each constructor parameter, so a view of another type throws
     * ClassCastException here.
     */
    public static FragmentBackupBinding bind(View root) {
        // The root must be a ScrollView; as the first argument, this cast runs before any lookup.
        return new FragmentBackupBinding((ScrollView) root, find(root, R.id.layout1),
                find(root, R.id.layout2), find(root, R.id.layout3), find(root, R.id.layout4),
                find(root, R.id.layout5), find(root, R.id.layout6), find(root, R.id.layout7),
                find(root, R.id.autoBackupSwitch), find(root, R.id.statusIcon), find(root, R.id.backupNameText),
                find(root, R.id.latestBackupText), find(root, R.id.progressIndicator),
                find(root, R.id.uploadButton), find(root, R.id.exportButton));
    }
}
