/*
 * Concrete form of the song-detail binding: it forwards the root and eight looked-up views
 * unchanged to the parent constructor and adds a flag word guarded by the object's lock, with one
 * method that clears it and one that tests it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.RatingView;

public final class DetailBindingImpl extends DetailBinding {

    /**
     * Filled once when the class loads, mapping ten integer keys to indexes 1 through 10.
     */
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131296626, 1);
        viewIdToIndex.put(2131297020, 2);
        viewIdToIndex.put(2131297027, 3);
        viewIdToIndex.put(2131296397, 4);
        viewIdToIndex.put(2131297160, 5);
        viewIdToIndex.put(2131296354, 6);
        viewIdToIndex.put(2131297170, 7);
        viewIdToIndex.put(2131297407, 8);
        viewIdToIndex.put(2131296615, 9);
        viewIdToIndex.put(2131297229, 10);
    }

    /**
     * a() sets this to zero and b() reports true if any bit is set. Both hold this object's
     * monitor, so a test on one thread sees a clear made on another, and the long is never read
     * half-written.
     */
    public long dirtyFlags;

    public DetailBindingImpl(View root, MaterialTextView titleText, MaterialTextView subtitleText, AppCompatImageView musicCover, MaterialTextView durationText, AppCompatImageView qualityIcon, RatingView ratingView, RecyclerView topList, RecyclerView bottomList) {
        super(root, titleText, subtitleText, musicCover, durationText, qualityIcon, ratingView, topList, bottomList);
    }

    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public final boolean b() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

}
