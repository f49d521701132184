/*
 * Inflates fragment_player_menu, finds its thirteen child views by id in a fixed order, and hands
 * them with the root to the constructor. The base class is abstract, and inflate is what builds an
 * instance, always as ExtendedDetailBindingImpl. Callers hold the MusicItemBinding fields and
 * getRoot, which returns the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.RatingView;
import ink.trantor.coneplayer.R;

/**
 * Views of the track menu of the player page (layout fragment_player_menu): the song's album,
 * artist and title (audioInfo is the title line too), its five action tiles, and the menu and tag
 * lists. inflate looks them up and makes an ExtendedDetailBindingImpl.
 */
public abstract class MusicItemBinding implements ViewBinding {
    /**
     * Stored as a plain View, because inflate does not cast the root.
     */
    public final View root;
    public final MaterialTextView musicAlbum;
    public final MaterialTextView musicArtist;
    public final FrameLayout menuAddToPlaylist;
    public final FrameLayout menuShare;
    public final FrameLayout menuBedTime;
    public final FrameLayout menuTag;
    public final FrameLayout menuRotation;
    public final AppCompatImageView musicCover;
    public final MaterialTextView musicTitle;
    public final MaterialTextView audioInfo;
    public final AppCompatImageView qualityIcon;
    public final RatingView ratingView;
    public final RecyclerView menuList;
    public final RecyclerView horizontalList;

    public MusicItemBinding(View root, MaterialTextView musicAlbum, MaterialTextView musicArtist, FrameLayout menuAddToPlaylist, FrameLayout menuShare, FrameLayout menuBedTime, FrameLayout menuTag, FrameLayout menuRotation, AppCompatImageView musicCover, MaterialTextView musicTitle, AppCompatImageView qualityIcon, RatingView ratingView, RecyclerView menuList, RecyclerView horizontalList) {
        this.root = root;
        this.musicAlbum = musicAlbum;
        this.musicArtist = musicArtist;
        this.menuAddToPlaylist = menuAddToPlaylist;
        this.menuShare = menuShare;
        this.menuBedTime = menuBedTime;
        this.menuTag = menuTag;
        this.menuRotation = menuRotation;
        this.musicCover = musicCover;
        this.musicTitle = musicTitle;
        // The constructor takes no separate audioInfo argument. Text set through audioInfo or
        // musicTitle lands on the same view.
        this.audioInfo = musicTitle;
        this.qualityIcon = qualityIcon;
        this.ratingView = ratingView;
        this.menuList = menuList;
        this.horizontalList = horizontalList;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException naming the first view that is missing.
     */
    public static MusicItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true. Passing it with attachToRoot false
        // still lets it supply the root's layout params.
        View root = inflater.inflate(R.layout.fragment_player_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Ids map by position to the constructor parameters after root. detail_title fills
        // musicAlbum, detail_subtitle fills musicArtist, indexes 2 to 6 fill the five menu tiles,
        // detail_cover fills musicCover, and detail_duration fills musicTitle and so audioInfo.
        // The last four fill the quality icon, rating view, menuList and horizontalList.
        int[] ids = {R.id.detail_title, R.id.detail_subtitle, R.id.menu_add_to_playlist, R.id.menu_share,
                R.id.menu_bed_time, R.id.menu_tag, R.id.menu_rotation, R.id.detail_cover, R.id.detail_duration,
                R.id.detail_quality, R.id.detail_rating, R.id.detail_top_list, R.id.detail_bottom_list};
        View[] views = new View[ids.length];
        // Stops at the first id not found below root, so a layout missing detail_cover and
        // detail_rating reports only detail_cover.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The index casts must stay in step with the id array above. A view of another class at
        // any index throws ClassCastException here.
        return new ExtendedDetailBindingImpl(root, (MaterialTextView) views[0], (MaterialTextView) views[1],
                (FrameLayout) views[2], (FrameLayout) views[3], (FrameLayout) views[4], (FrameLayout) views[5],
                (FrameLayout) views[6], (AppCompatImageView) views[7], (MaterialTextView) views[8],
                (AppCompatImageView) views[9], (RatingView) views[10], (RecyclerView) views[11], (RecyclerView) views[12]);
    }
}
