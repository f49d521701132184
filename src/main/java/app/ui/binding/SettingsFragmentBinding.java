/*
 * Gives the settings screen typed, final references to its 45 child views plus the ScrollView
 * root. inflate creates fragment_settings without attaching it and adds it to parent when asked.
 * It then calls find once per id and passes the results, in a fixed order, to the constructor. The
 * binding holds no state beyond these references, and it wires no listeners.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import ink.trantor.coneplayer.R;

/**
 * The settings screen (fragment_settings): its cards, rows, switches, the scan filter slider and
 * the custom splash preview.
 */
public final class SettingsFragmentBinding implements ViewBinding {
    /**
     * The cast in inflate requires the root element of fragment_settings to be a ScrollView.
     */
    public final ScrollView rootView;
    /**
     * Card fields such as playerCard, feedbackCard and generalCard are plain LinearLayout
     * containers. The rows and switches listed after each card are separate fields reached
     * directly, not through the card.
     */
    public final LinearLayout playerCard;
    public final MaterialSwitch playerSwitch;
    public final MaterialSwitch toggleSwitch;
    public final MaterialSwitch stateSwitch;
    public final MaterialSwitch modeSwitch;
    public final MaterialSwitch controlSwitch;
    public final MaterialSwitch switchView;
    public final MaterialSwitch optionSwitch;
    public final LinearLayout playerSettingsItem;
    public final LinearLayout feedbackCard;
    public final MaterialSwitch vibrationFeedbackSwitch;
    public final MaterialSwitch settingSwitch;
    public final LinearLayout editTextItem;
    public final LinearLayout generalCard;
    public final MaterialSwitch splashSwitch;
    public final LinearLayout customSplashItem;
    public final AppCompatImageView customSplashImage;
    public final MaterialButton clearSplashButton;
    public final LinearLayout changeLogoItem;
    public final MaterialSwitch logoSwitch;
    public final LinearLayout artistSplitItem;
    public final LinearLayout scrollToPositionItem;
    public final MaterialSwitch ffmpegFirstSwitch;
    public final LinearLayout videoCard;
    public final MaterialSwitch videoCoverSwitch;
    public final MaterialSwitch immersiveVideoCoverSwitch;
    public final TextView immersiveVideoCoverDescription;
    public final MaterialButton videoCoverButton;
    public final LinearLayout folderCard;
    public final LinearLayout videoCoverFolderItem;
    public final TextView videoCoverFolderName;
    public final LinearLayout syncCard;
    public final MaterialSwitch syncMediaSwitch;
    public final MaterialSwitch showSyncMsgSwitch;
    public final LinearLayout mediaScanItem;
    /**
     * sliderValueText and valueSlider are independent fields. Nothing in the binding keeps the
     * text in step with the slider's value.
     */
    public final TextView sliderValueText;
    public final Slider valueSlider;
    public final LinearLayout coverCard;
    public final LinearLayout optionCard;
    public final MaterialSwitch quickAccessPinsSwitch;
    public final MaterialButton quickAccessPinsButton;
    public final MaterialSwitch videoSwitch;
    public final MaterialSwitch featureSwitch;
    public final MaterialSwitch behaviorSwitch;
    public final MaterialSwitch preferenceSwitch;

    /**
     * Takes 46 parameters, matched purely by position, with long runs of the same type. Inserting
     * or swapping one MaterialSwitch among its neighbours compiles and quietly rebinds the wrong
     * switch.
     */
    public SettingsFragmentBinding(ScrollView rootView, LinearLayout playerCard, MaterialSwitch playerSwitch,
            MaterialSwitch toggleSwitch, MaterialSwitch stateSwitch, MaterialSwitch modeSwitch,
            MaterialSwitch controlSwitch, MaterialSwitch switchView, MaterialSwitch optionSwitch,
            LinearLayout playerSettingsItem, LinearLayout feedbackCard,
            MaterialSwitch vibrationFeedbackSwitch, MaterialSwitch settingSwitch, LinearLayout editTextItem,
            LinearLayout generalCard, MaterialSwitch splashSwitch, LinearLayout customSplashItem,
            AppCompatImageView customSplashImage, MaterialButton clearSplashButton,
            LinearLayout changeLogoItem, MaterialSwitch logoSwitch, LinearLayout artistSplitItem,
            LinearLayout scrollToPositionItem, MaterialSwitch ffmpegFirstSwitch, LinearLayout videoCard,
            MaterialSwitch videoCoverSwitch, MaterialSwitch immersiveVideoCoverSwitch,
            TextView immersiveVideoCoverDescription, MaterialButton videoCoverButton,
            LinearLayout folderCard, LinearLayout videoCoverFolderItem, TextView videoCoverFolderName,
            LinearLayout syncCard, MaterialSwitch syncMediaSwitch, MaterialSwitch showSyncMsgSwitch,
            LinearLayout mediaScanItem, TextView sliderValueText, Slider valueSlider, LinearLayout coverCard,
            LinearLayout optionCard, MaterialSwitch quickAccessPinsSwitch,
            MaterialButton quickAccessPinsButton, MaterialSwitch videoSwitch, MaterialSwitch featureSwitch,
            MaterialSwitch behaviorSwitch, MaterialSwitch preferenceSwitch) {
        // Only assignments; no argument is checked here, so whatever the lookups produced is
        // stored as is.
        this.rootView = rootView;
        this.playerCard = playerCard;
        this.playerSwitch = playerSwitch;
        this.toggleSwitch = toggleSwitch;
        this.stateSwitch = stateSwitch;
        this.modeSwitch = modeSwitch;
        this.controlSwitch = controlSwitch;
        this.switchView = switchView;
        this.optionSwitch = optionSwitch;
        this.playerSettingsItem = playerSettingsItem;
        this.feedbackCard = feedbackCard;
        this.vibrationFeedbackSwitch = vibrationFeedbackSwitch;
        this.settingSwitch = settingSwitch;
        this.editTextItem = editTextItem;
        this.generalCard = generalCard;
        this.splashSwitch = splashSwitch;
        this.customSplashItem = customSplashItem;
        this.customSplashImage = customSplashImage;
        this.clearSplashButton = clearSplashButton;
        this.changeLogoItem = changeLogoItem;
        this.logoSwitch = logoSwitch;
        this.artistSplitItem = artistSplitItem;
        this.scrollToPositionItem = scrollToPositionItem;
        this.ffmpegFirstSwitch = ffmpegFirstSwitch;
        this.videoCard = videoCard;
        this.videoCoverSwitch = videoCoverSwitch;
        this.immersiveVideoCoverSwitch = immersiveVideoCoverSwitch;
        this.immersiveVideoCoverDescription = immersiveVideoCoverDescription;
        this.videoCoverButton = videoCoverButton;
        this.folderCard = folderCard;
        this.videoCoverFolderItem = videoCoverFolderItem;
        this.videoCoverFolderName = videoCoverFolderName;
        this.syncCard = syncCard;
        this.syncMediaSwitch = syncMediaSwitch;
        this.showSyncMsgSwitch = showSyncMsgSwitch;
        this.mediaScanItem = mediaScanItem;
        this.sliderValueText = sliderValueText;
        this.valueSlider = valueSlider;
        this.coverCard = coverCard;
        this.optionCard = optionCard;
        this.quickAccessPinsSwitch = quickAccessPinsSwitch;
        this.quickAccessPinsButton = quickAccessPinsButton;
        this.videoSwitch = videoSwitch;
        this.featureSwitch = featureSwitch;
        this.behaviorSwitch = behaviorSwitch;
        this.preferenceSwitch = preferenceSwitch;
    }

    /**
     * Returns the ScrollView typed as View, as ViewBinding declares. Code that needs ScrollView
     * methods can use rootView directly.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_settings; attachToParent adds the root to parent, which must then be
     * non-null.
     */
    public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies the root's layout params even though the view is not attached here.
        // Attaching happens only in the next step.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // addView appends the root after parent's existing children. With a null parent this
            // call throws.
            parent.addView(root);
        }
        // The find calls must stay in exactly the constructor's parameter order. Adding a view
        // means adding a field, a parameter, an assignment and a find call at the same position. A
        // slip among same-typed neighbours, such as the seven switches after playerCard, compiles
        // but binds the wrong view. A slip that puts a view where a narrower type is expected
        // fails with a ClassCastException as soon as inflate runs.
        return new SettingsFragmentBinding((ScrollView) root, find(root, R.id.playerCard),
                find(root, R.id.playerSwitch), find(root, R.id.toggleSwitch), find(root, R.id.stateSwitch),
                find(root, R.id.modeSwitch), find(root, R.id.controlSwitch), find(root, R.id.switchView),
                find(root, R.id.optionSwitch), find(root, R.id.playerSettingsItem),
                find(root, R.id.feedbackCard), find(root, R.id.vibrationFeedbackSwitch),
                find(root, R.id.settingSwitch), find(root, R.id.editTextItem), find(root, R.id.generalCard),
                find(root, R.id.splashSwitch), find(root, R.id.customSplashItem),
                find(root, R.id.customSplashImage), find(root, R.id.clearSplashButton),
                find(root, R.id.changeLogoItem), find(root, R.id.logoSwitch),
                find(root, R.id.artistSplitItem), find(root, R.id.scrollToPositionItem),
                find(root, R.id.ffmpegFirstSwitch), find(root, R.id.videoCard),
                find(root, R.id.videoCoverSwitch), find(root, R.id.immersiveVideoCoverSwitch),
                find(root, R.id.immersiveVideoCoverDescription), find(root, R.id.videoCoverButton),
                find(root, R.id.folderCard), find(root, R.id.videoCoverFolderItem),
                find(root, R.id.videoCoverFolderName), find(root, R.id.syncCard),
                find(root, R.id.syncMediaSwitch), find(root, R.id.showSyncMsgSwitch),
                find(root, R.id.mediaScanItem), find(root, R.id.sliderValueText),
                find(root, R.id.valueSlider), find(root, R.id.coverCard), find(root, R.id.optionCard),
                find(root, R.id.quickAccessPinsSwitch), find(root, R.id.quickAccessPinsButton),
                find(root, R.id.videoSwitch), find(root, R.id.featureSwitch),
                find(root, R.id.behaviorSwitch), find(root, R.id.preferenceSwitch));
    }
}
