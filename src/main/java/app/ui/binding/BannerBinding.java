/*
 * Keeps the banner's root and its three image views in final fields filled by the caller; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ItemViewBinding;

/**
 * Views of the banner sheet (fragment_banner, ui.about.BannerFragment): its three images, which
 * BannerFragment looks up.
 */
public final class BannerBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView coverImage;
    public final AppCompatImageView avatarImage;
    /**
     * Like the other two images, seeApi is just an AppCompatImageView passed to the constructor
     * and stored as given.
     */
    public final AppCompatImageView seeApi;

    public BannerBinding(ConstraintLayout root, AppCompatImageView coverImage, AppCompatImageView avatarImage,
                         AppCompatImageView seeApi) {
        this.root = root;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.seeApi = seeApi;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
