/*
 * Holds six text lines and their LinearLayout root for an already inflated album footer; nothing
 * is looked up or checked here, so each field is exactly the constructor argument in the same
 * position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * The six text lines under an album (layout list_item_album_footer).
 */
public final class ListItemAlbumFooterBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    public final MaterialTextView text1;
    public final MaterialTextView text2;
    public final MaterialTextView text3;
    public final MaterialTextView text4;
    public final MaterialTextView text5;
    public final MaterialTextView text6;

    /**
     * The six text parameters share one type, so passing them in a different order compiles but
     * puts text on the wrong line.
     */
    public ListItemAlbumFooterBinding(LinearLayout rootView, MaterialTextView text1, MaterialTextView text2, MaterialTextView text3, MaterialTextView text4, MaterialTextView text5, MaterialTextView text6) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
