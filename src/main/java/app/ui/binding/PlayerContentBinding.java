/*
 * Gives typed, final access to the views of fragment_normal_album. inflate creates the layout
 * without attaching it, optionally adds it to parent, and hands the root to the private
 * constructor. The constructor fills every field itself by calling find with the matching id.
 * Because the constructor is private, inflate is the way code outside this class gets an instance,
 * and every field is assigned before that instance is returned.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.EasyVideoView;
import ink.trantor.android.base.ui.TransitionImageView;
import ink.trantor.coneplayer.R;

/**
 * The album card of the classic and compact player pages (fragment_normal_album): the cover and its
 * CD form, the immersive background with its video, the title, artist, favourite and more buttons.
 */
public final class PlayerContentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TransitionImageView cdAlbumImageView;
    public final FrameLayout cdAlbumView;
    public final AppCompatImageView immersiveAlbumBlurBg;
    public final FrameLayout immersiveAlbumBlurBgContainer;
    public final View blurMask;
    public final ConstraintLayout immersiveContainer;
    public final EasyVideoView videoView;
    public final AppCompatImageView ivFavorite;
    public final FrameLayout ivHolder;
    public final AppCompatImageView ivMore;
    public final Guideline guideLineBottom;
    public final TransitionImageView normalAlbumView;
    public final Group topAudioInfoGroup;
    public final MaterialTextView tvArtist;
    public final MaterialTextView tvTitle;

    /**
     * find's result is assigned straight to fields of different types, so the target type is
     * inferred from each field. If a field's type does not match the view the layout declares
     * under that id, the mismatch surfaces as a ClassCastException while the binding is built.
     */
    private PlayerContentBinding(ConstraintLayout root) {
        this.root = root;
        cdAlbumImageView = find(root, R.id.cdAlbumImageView);
        cdAlbumView = find(root, R.id.cdAlbumView);
        immersiveAlbumBlurBg = find(root, R.id.immersiveAlbumBlurBg);
        immersiveAlbumBlurBgContainer = find(root, R.id.immersiveAlbumBlurBgContainer);
        blurMask = find(root, R.id.blurMask);
        immersiveContainer = find(root, R.id.immersiveContainer);
        videoView = find(root, R.id.videoView);
        ivFavorite = find(root, R.id.ivFavorite);
        ivHolder = find(root, R.id.ivHolder);
        ivMore = find(root, R.id.ivMore);
        guideLineBottom = find(root, R.id.guideLineBottom);
        normalAlbumView = find(root, R.id.normalAlbumView);
        topAudioInfoGroup = find(root, R.id.topAudioInfoGroup);
        tvArtist = find(root, R.id.tvArtist);
        tvTitle = find(root, R.id.tvTitle);
    }

    /**
     * Narrows ViewBinding.getRoot to ConstraintLayout through a covariant return, so callers need
     * no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PlayerContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is passed with attach set to false so the inflater can derive the root's layout
        // params from it. The view is added to parent only below, when attachToParent is true, and
        // then parent must be non-null.
        View view = inflater.inflate(R.layout.fragment_normal_album, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast requires the root element of fragment_normal_album to be a ConstraintLayout.
        return new PlayerContentBinding((ConstraintLayout) view);
    }
}
