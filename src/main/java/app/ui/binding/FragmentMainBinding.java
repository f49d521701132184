/*
 * Inflates the main page layout and binds its six child views by id, handing them to the public
 * constructor in one call; the root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import ink.trantor.android.base.ui.GradientView;
import ink.trantor.android.base.ui.SnapView;
import ink.trantor.coneplayer.R;

/**
 * Binding of fragment_main, the main page: the library home under the player page's snapping
 * container, with the backgrounds, the list pages' container and the dimming shadow.
 */
public final class FragmentMainBinding implements ViewBinding {
    public final FrameLayout root;
    public final GradientView backgroundView;
    public final ImageView customPic;
    public final FrameLayout overlay;
    public final View shadowView;
    public final SnapView playbackPageContainer;
    public final View clickArea;

    public FragmentMainBinding(FrameLayout root, GradientView backgroundView, ImageView customPic, FrameLayout overlay,
                               View shadowView, SnapView playbackPageContainer, View clickArea) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.customPic = customPic;
        this.overlay = overlay;
        this.shadowView = shadowView;
        this.playbackPageContainer = playbackPageContainer;
        this.clickArea = clickArea;
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true, so parent
     * may be null only when it is false.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups use findViewById, so an absent id gives a null field rather than an exception;
        // the argument order must match the constructor, where backgroundView is a GradientView
        // and playbackPageContainer a SnapView.
        return new FragmentMainBinding((FrameLayout) root, root.findViewById(R.id.background_view),
                root.findViewById(R.id.custom_pic), root.findViewById(R.id.overlay), root.findViewById(R.id.shadow_view),
                root.findViewById(R.id.playback_page_container), root.findViewById(R.id.click_area));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
