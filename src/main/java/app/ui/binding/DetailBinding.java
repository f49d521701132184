/*
 * Holds the root and eight child views of the song-detail menu behind the ViewBinding interface.
 * The static inflate method inflates the layout and optionally attaches it to parent. It then
 * looks up the eight children in a fixed order and returns the concrete DetailBindingImpl when all
 * are found, or throws for the first one absent. The constructor only stores references, so a
 * binding built directly can hold nulls. Callers reach the views through the public final fields
 * and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.RatingView;
import ink.trantor.coneplayer.R;

/**
 * Views of the song menu (layout fragment_music_menu). Keeps each detail view exactly as passed,
 * without null checks; inflate looks them up and makes a DetailBindingImpl.
 */
public abstract class DetailBinding implements ViewBinding {
    public static final int DEFAULT_VALUE;

    /**
     * The inflated layout's top view, which getRoot returns; when the binding comes from inflate,
     * the other fields are its descendants.
     */
    public final View root;
    public final RecyclerView bottomList;
    public final AppCompatImageView qualityIcon;
    public final AppCompatImageView musicCover;
    public final MaterialTextView durationText;
    public final RatingView ratingView;
    public final MaterialTextView subtitleText;
    public final RecyclerView topList;
    public final MaterialTextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameter order differs from field order. inflate passes its arguments in this parameter
     * order, title first and bottom list last, so the two RecyclerViews or the same-typed text
     * views could be swapped without a compile error.
     */
    public DetailBinding(View root, MaterialTextView titleText, MaterialTextView subtitleText, AppCompatImageView musicCover, MaterialTextView durationText, AppCompatImageView qualityIcon, RatingView ratingView, RecyclerView topList, RecyclerView bottomList) {
        this.root = root;
        this.bottomList = bottomList;
        this.qualityIcon = qualityIcon;
        this.musicCover = musicCover;
        this.durationText = durationText;
        this.ratingView = ratingView;
        this.subtitleText = subtitleText;
        this.topList = topList;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException naming the first view that is missing.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still lets parent supply the root's layout
        // params, and adding is done separately so the root is added only when asked. parent may
        // be null when attachToParent is false, but addView on the next line needs it when true.
        View root = inflater.inflate(R.layout.fragment_music_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Holds the id being searched, and a failed lookup leaves the labeled block with this
        // value naming the missing view. Example: if the title and subtitle are found but the
        // cover is not, missingId is detail_cover when the throw runs.
        int missingId;
        lookup: {
            missingId = R.id.detail_title;
            MaterialTextView titleText = ViewBindings.findChildViewById(root, missingId);
            if (titleText == null) break lookup;
            missingId = R.id.detail_subtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(root, missingId);
            if (subtitleText == null) break lookup;
            missingId = R.id.detail_cover;
            AppCompatImageView musicCover = ViewBindings.findChildViewById(root, missingId);
            if (musicCover == null) break lookup;
            missingId = R.id.detail_duration;
            MaterialTextView durationText = ViewBindings.findChildViewById(root, missingId);
            if (durationText == null) break lookup;
            missingId = R.id.detail_quality;
            AppCompatImageView qualityIcon = ViewBindings.findChildViewById(root, missingId);
            if (qualityIcon == null) break lookup;
            missingId = R.id.detail_rating;
            RatingView ratingView = ViewBindings.findChildViewById(root, missingId);
            if (ratingView == null) break lookup;
            missingId = R.id.detail_top_list;
            RecyclerView topList = ViewBindings.findChildViewById(root, missingId);
            if (topList == null) break lookup;
            missingId = R.id.detail_bottom_list;
            RecyclerView bottomList = ViewBindings.findChildViewById(root, missingId);
            if (bottomList == null) break lookup;
            // Reached only after all eight lookups succeed; the concrete subclass is built because
            // this class is abstract.
            return new DetailBindingImpl(root, titleText, subtitleText, musicCover, durationText, qualityIcon, ratingView, topList, bottomList);
        }
        // Reached only through a break; getResourceName turns missingId into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }
}
