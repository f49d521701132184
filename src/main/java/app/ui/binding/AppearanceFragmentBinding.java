/*
 * Holds every control of the appearance screen as a final field, so the screen can read and set
 * them directly. inflate builds the layout and optionally attaches it. It then looks each control
 * up by id with BindingViews.find and passes them to the constructor in declaration order, and
 * getRoot returns the ScrollView that wraps the screen.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import ink.trantor.coneplayer.R;

/**
 * The appearance screen (fragment_appearance): theme, night mode, library, picture, player page and
 * system bar settings.
 */
public final class AppearanceFragmentBinding implements ViewBinding {
    /**
     * The layout root; inflate casts to ScrollView and fails with ClassCastException if the
     * layout's root is another class.
     */
    public final ScrollView rootView;
    /**
     * Each field below is bound to the view id of the same name in inflate, so renaming a layout
     * id means updating the matching find call as well.
     */
    public final ChipGroup contrastChipGroup;
    public final RecyclerView themeColorList;
    public final RadioGroup nightModeGroup;
    public final ChipGroup styleChipGroup;
    public final MaterialSwitch switchFirst;
    public final MaterialSwitch autoSwitch;
    public final MaterialSwitch drawableSwitch;
    public final MaterialSwitch twoColumnSwitch;
    public final MaterialSwitch qualityIconSwitch;
    /**
     * homePicImage and coverImage each pair with the clear button declared right after them,
     * clearHomePicButton and clearCoverButton, in both the fields and the argument list.
     */
    public final AppCompatImageView homePicImage;
    public final MaterialButton clearHomePicButton;
    public final AppCompatImageView coverImage;
    public final MaterialButton clearCoverButton;
    public final LinearLayout fontItem;
    public final ChipGroup chipGroup;
    public final RadioGroup modeGroup;
    public final MaterialSwitch appearanceSwitch;
    public final MaterialSwitch emotionSwitch;
    public final MaterialSwitch cdThemeSwitch;
    public final MaterialSwitch switchSecond;
    public final MaterialSwitch toggleSwitch;
    public final MaterialSwitch particlesSwitch;
    public final TextView valueText;
    public final AppCompatImageView expandIcon;
    public final Slider sliderLong;
    public final Slider sliderFloat;
    public final MaterialSwitch settingSwitch;
    public final MaterialSwitch optionSwitch;

    /**
     * Stores the views as given. The parameter list repeats the field order, and many neighbouring
     * parameters share a type, such as the runs of MaterialSwitch. A swap therefore compiles
     * silently and binds a switch to the wrong setting.
     */
    public AppearanceFragmentBinding(ScrollView rootView, ChipGroup contrastChipGroup,
            RecyclerView themeColorList, RadioGroup nightModeGroup, ChipGroup styleChipGroup,
            MaterialSwitch switchFirst, MaterialSwitch autoSwitch, MaterialSwitch drawableSwitch,
            MaterialSwitch twoColumnSwitch, MaterialSwitch qualityIconSwitch,
            AppCompatImageView homePicImage, MaterialButton clearHomePicButton,
            AppCompatImageView coverImage, MaterialButton clearCoverButton, LinearLayout fontItem,
            ChipGroup chipGroup, RadioGroup modeGroup, MaterialSwitch appearanceSwitch,
            MaterialSwitch emotionSwitch, MaterialSwitch cdThemeSwitch, MaterialSwitch switchSecond,
            MaterialSwitch toggleSwitch, MaterialSwitch particlesSwitch, TextView valueText,
            AppCompatImageView expandIcon, Slider sliderLong, Slider sliderFloat,
            MaterialSwitch settingSwitch, MaterialSwitch optionSwitch) {
        this.rootView = rootView;
        this.contrastChipGroup = contrastChipGroup;
        this.themeColorList = themeColorList;
        this.nightModeGroup = nightModeGroup;
        this.styleChipGroup = styleChipGroup;
        this.switchFirst = switchFirst;
        this.autoSwitch = autoSwitch;
        this.drawableSwitch = drawableSwitch;
        this.twoColumnSwitch = twoColumnSwitch;
        this.qualityIconSwitch = qualityIconSwitch;
        this.homePicImage = homePicImage;
        this.clearHomePicButton = clearHomePicButton;
        this.coverImage = coverImage;
        this.clearCoverButton = clearCoverButton;
        this.fontItem = fontItem;
        this.chipGroup = chipGroup;
        this.modeGroup = modeGroup;
        this.appearanceSwitch = appearanceSwitch;
        this.emotionSwitch = emotionSwitch;
        this.cdThemeSwitch = cdThemeSwitch;
        this.switchSecond = switchSecond;
        this.toggleSwitch = toggleSwitch;
        this.particlesSwitch = particlesSwitch;
        this.valueText = valueText;
        this.expandIcon = expandIcon;
        this.sliderLong = sliderLong;
        this.sliderFloat = sliderFloat;
        this.settingSwitch = settingSwitch;
        this.optionSwitch = optionSwitch;
    }

    /**
     * Returns the ScrollView, the same object inflate produced.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_appearance; attachToParent adds the root to parent, which must then be
     * non-null.
     */
    public static AppearanceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout params for the root from its layout_
        // attributes, while false leaves it detached, so the returned view is the layout root
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_appearance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments follow the constructor's parameter order exactly, and each find call takes its
        // type from the slot it fills. An id placed in the wrong slot fails with
        // ClassCastException when the types differ, or binds the wrong control when they match.
        return new AppearanceFragmentBinding((ScrollView) root, find(root, R.id.contrastChipGroup),
                find(root, R.id.themeColorList), find(root, R.id.nightModeGroup),
                find(root, R.id.styleChipGroup), find(root, R.id.switchFirst), find(root, R.id.autoSwitch),
                find(root, R.id.drawableSwitch), find(root, R.id.twoColumnSwitch),
                find(root, R.id.qualityIconSwitch), find(root, R.id.homePicImage),
                find(root, R.id.clearHomePicButton), find(root, R.id.coverImage),
                find(root, R.id.clearCoverButton), find(root, R.id.fontItem), find(root, R.id.chipGroup),
                find(root, R.id.modeGroup), find(root, R.id.appearanceSwitch),
                find(root, R.id.emotionSwitch), find(root, R.id.cdThemeSwitch),
                find(root, R.id.switchSecond), find(root, R.id.toggleSwitch),
                find(root, R.id.particlesSwitch), find(root, R.id.valueText), find(root, R.id.expandIcon),
                find(root, R.id.sliderLong), find(root, R.id.sliderFloat), find(root, R.id.settingSwitch),
                find(root, R.id.optionSwitch));
    }
}
