package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.RatingView;

/**
 * Keeps each detail view exactly as passed, without null checks.
 */
public abstract class DetailBinding extends u0.e_2 {
    /**
     * It is assigned in the static block rather than at declaration, so it is not a compile-time
     * constant and other classes read its value, 0, at run time.
     */
    public static final int DEFAULT_VALUE;

    public final RecyclerView bottomList;
    public final AppCompatImageView badgeImage;
    public final AppCompatImageView coverImage;
    public final MaterialTextView durationText;
    public final RatingView ratingView;
    public final MaterialTextView subtitleText;
    public final RecyclerView topList;
    public final MaterialTextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public DetailBinding(u0.c_2 bindingComponent, View root, MaterialTextView titleText, MaterialTextView subtitleText, AppCompatImageView coverImage, MaterialTextView durationText, AppCompatImageView badgeImage, RatingView ratingView, RecyclerView topList, RecyclerView bottomList) {
        // The superclass takes root first and bindingComponent second, the reverse of this
        // constructor's order.
        super(root, bindingComponent);
        this.bottomList = bottomList;
        this.badgeImage = badgeImage;
        this.coverImage = coverImage;
        this.durationText = durationText;
        this.ratingView = ratingView;
        this.subtitleText = subtitleText;
        this.topList = topList;
        this.titleText = titleText;
    }
}
