/*
 * Wraps an already inflated pro_fragment view tree in typed, final fields. bind takes that root,
 * looks up eight children through find, and passes them to the constructor in its parameter order,
 * together with the root cast to LinearLayout. There is no inflate method here, so the caller
 * creates the views first and calls bind afterwards.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ink.trantor.coneplayer.R;

/**
 * The Pro screen (pro_fragment): the crown and its title and price, the buy button, the line that
 * opens the activation code dialog, the note shown once unlocked and the celebration animation.
 */
public final class ProFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialCardView shareSettingContainerCard;
    public final LottieAnimationView ltCrown;
    public final TextView tvProTitle;
    public final TextView tvProPrice;
    public final MaterialButton getPro;
    public final TextView activeCodeText;
    public final TextView activeCodeWarning;
    public final LottieAnimationView ltCelebrate;

    /**
     * Stores each view as given without checks. bind is the path that resolves them from a root.
     */
    public ProFragmentBinding(LinearLayout rootView, MaterialCardView shareSettingContainerCard,
                              LottieAnimationView ltCrown, TextView tvProTitle, TextView tvProPrice,
                              MaterialButton getPro, TextView activeCodeText,
                              TextView activeCodeWarning, LottieAnimationView ltCelebrate) {
        this.rootView = rootView;
        this.shareSettingContainerCard = shareSettingContainerCard;
        this.ltCrown = ltCrown;
        this.tvProTitle = tvProTitle;
        this.tvProPrice = tvProPrice;
        this.getPro = getPro;
        this.activeCodeText = activeCodeText;
        this.activeCodeWarning = activeCodeWarning;
        this.ltCelebrate = ltCelebrate;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The find calls must follow the constructor's parameter order. The two LottieAnimationView
     * parameters and the four TextView parameters share types, so swapping two of them still
     * compiles and silently binds the wrong view, for example ltCrown to the celebration
     * animation.
     */
    public static ProFragmentBinding bind(View root) {
        return new ProFragmentBinding((LinearLayout) root, find(root, R.id.shareSettingContainerCard),
                find(root, R.id.ltCrown), find(root, R.id.tvProTitle), find(root, R.id.tvProPrice),
                find(root, R.id.getPro), find(root, R.id.activeCodeText),
                find(root, R.id.activeCodeWarning), find(root, R.id.ltCelebrate));
    }
}
