package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.ProgressView;

/**
 * Views of one progress row. contentLayout is a ConstraintLayout like rootView but is a separate
 * view, and getRoot returns rootView.
 */
public final class ProgressItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView artImage;
    public final MaterialTextView subtitleText;
    public final MaterialTextView primaryText;
    public final MaterialTextView secondaryText;
    public final ProgressView progressView;
    public final AppCompatImageView rightIcon;
    public final MaterialTextView titleText;

    /**
     * Argument order differs from field order. Four MaterialTextViews, three AppCompatImageViews
     * and two ConstraintLayouts share types, so a swap compiles and binds the wrong view.
     */
    public ProgressItemBinding(ConstraintLayout rootView, MaterialTextView titleText, MaterialTextView subtitleText,
                                AppCompatImageView artImage, ConstraintLayout contentLayout, AppCompatImageView leftIcon,
                                AppCompatImageView rightIcon, ProgressView progressView, MaterialTextView primaryText,
                                MaterialTextView secondaryText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.artImage = artImage;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.progressView = progressView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
