/*
 * Holds an inflated monthly stats card: an image and a caption each for the favorite album, artist
 * and audio, plus play count and play time text, under a FrameLayout root with a container frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one month of listening stats (layout list_item_music_monthly_state).
 */
public final class ListItemMusicMonthlyStateBinding implements ItemViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout container;
    public final AppCompatImageView favAlbum;
    public final MaterialTextView favAlbumText;
    public final AppCompatImageView favArtist;
    public final MaterialTextView favArtistText;
    public final AppCompatImageView favAudio;
    public final MaterialTextView favAudioText;
    /**
     * This is a text view, so the count must become a string first; setText(int) reads an int as a
     * resource id.
     */
    public final MaterialTextView playCountText;
    public final MaterialTextView playTimeText;

    /**
     * Three image views and five text views share their types, so only argument order keeps each
     * image beside its caption; a swap compiles silently.
     */
    public ListItemMusicMonthlyStateBinding(FrameLayout rootView, FrameLayout container, AppCompatImageView favAlbum, MaterialTextView favAlbumText, AppCompatImageView favArtist, MaterialTextView favArtistText, AppCompatImageView favAudio, MaterialTextView favAudioText, MaterialTextView playCountText, MaterialTextView playTimeText) {
        this.rootView = rootView;
        this.container = container;
        this.favAlbum = favAlbum;
        this.favAlbumText = favAlbumText;
        this.favArtist = favArtist;
        this.favArtistText = favArtistText;
        this.favAudio = favAudio;
        this.favAudioText = favAudioText;
        this.playCountText = playCountText;
        this.playTimeText = playTimeText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
