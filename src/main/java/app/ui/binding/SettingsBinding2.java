/*
 * Gives typed, final access to the views of settings_ai. inflate builds the layout without
 * attaching it and optionally adds it to parent. It then resolves six children through find and
 * passes them to the constructor, together with the root cast to LinearLayout. The binding keeps
 * only these references and registers no listeners.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import ink.trantor.coneplayer.R;

/**
 * The AI settings sheet (settings_ai): the DeepSeek API key row with the key's balance (textView)
 * and the AI comments and AI music rows with their switches.
 */
public final class SettingsBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout deepseekKeyContainer;
    public final LinearLayout aiCommentsContainer;
    public final LinearLayout aiMusicContainer;
    public final MaterialSwitch aiCommentsSwitch;
    public final MaterialSwitch aiMusicSwitch;
    public final TextView textView;

    /**
     * Stores the views unchecked. The three containers share a type, as do the two switches, so a
     * swapped argument compiles.
     */
    public SettingsBinding2(LinearLayout rootView, LinearLayout deepseekKeyContainer,
                            LinearLayout aiCommentsContainer, LinearLayout aiMusicContainer,
                            MaterialSwitch aiCommentsSwitch, MaterialSwitch aiMusicSwitch, TextView textView) {
        this.rootView = rootView;
        this.deepseekKeyContainer = deepseekKeyContainer;
        this.aiCommentsContainer = aiCommentsContainer;
        this.aiMusicContainer = aiMusicContainer;
        this.aiCommentsSwitch = aiCommentsSwitch;
        this.aiMusicSwitch = aiMusicSwitch;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates settings_ai; attachToParent adds the root to parent, which must then be non-null.
     */
    public static SettingsBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is passed even when not attaching, so the inflater can give the root layout
        // params from it. With a null parent the root gets none.
        View root = inflater.inflate(R.layout.settings_ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The find calls follow the constructor's parameter order. If aiCommentsSwitch and
        // aiMusicSwitch trade places, each field points at the other switch, and nothing fails at
        // runtime.
        return new SettingsBinding2((LinearLayout) root, find(root, R.id.deepseekKeyContainer),
                find(root, R.id.aiCommentsContainer), find(root, R.id.aiMusicContainer),
                find(root, R.id.aiCommentsSwitch), find(root, R.id.aiMusicSwitch), find(root, R.id.textView));
    }
}
