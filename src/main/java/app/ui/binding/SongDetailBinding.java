/*
 * Holds the views of the song detail sheet so callers reach each button and text row as a final
 * field instead of looking it up. The constructor is the only way to build it: it stores the given
 * views unchanged. getRoot() hands back the ConstraintLayout, so the object works anywhere a
 * ViewBinding is expected.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of the NetEase song info sheet (song_detail): the link buttons and the detail rows.
 */
public final class SongDetailBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final MaterialButton btnAlbum;
    public final MaterialButton btnArtist;
    public final MaterialButton tvOpenLink;
    public final MaterialTextView tvAlbumName;
    public final MaterialTextView tvAlbumId;
    public final MaterialTextView tvSongAlias;
    public final MaterialTextView tvArtist;
    public final MaterialTextView tvDuration;
    public final MaterialTextView tvMusicId;
    public final MaterialTextView tvSongName;

    /**
     * Arguments are stored in the order given, with no checks, so a caller must pass every view
     * from the same inflated sheet; swapping two MaterialTextView arguments compiles but fills the
     * wrong field.
     */
    public SongDetailBinding(ConstraintLayout root, MaterialButton btnAlbum, MaterialButton btnArtist,
                             MaterialButton tvOpenLink, MaterialTextView tvAlbumName, MaterialTextView tvAlbumId,
                             MaterialTextView tvSongAlias, MaterialTextView tvArtist, MaterialTextView tvDuration,
                             MaterialTextView tvMusicId, MaterialTextView tvSongName) {
        this.root = root;
        this.btnAlbum = btnAlbum;
        this.btnArtist = btnArtist;
        this.tvOpenLink = tvOpenLink;
        this.tvAlbumName = tvAlbumName;
        this.tvAlbumId = tvAlbumId;
        this.tvSongAlias = tvSongAlias;
        this.tvArtist = tvArtist;
        this.tvDuration = tvDuration;
        this.tvMusicId = tvMusicId;
        this.tvSongName = tvSongName;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
