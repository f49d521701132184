/*
 * Concrete MusicItemBinding for a richer detail layout: it forwards a root plus thirteen views,
 * five of them frame layouts, to the parent constructor unchanged. Like the plain detail
 * implementation, it carries a key-to-index table and a flag word with lock-guarded clear and test
 * methods.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.RatingView;

public final class ExtendedDetailBindingImpl extends MusicItemBinding {

    /**
     * Fifteen keys mapped to indexes 1 through 15. The first nine pairs match the plain detail
     * table, five more keys take 10 to 14, and the key that maps to 10 there maps to 15 here.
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
        viewIdToIndex.put(2131296973, 10);
        viewIdToIndex.put(2131296976, 11);
        viewIdToIndex.put(2131296974, 12);
        viewIdToIndex.put(2131296977, 13);
        viewIdToIndex.put(2131296975, 14);
        viewIdToIndex.put(2131297229, 15);
    }

    /**
     * Cleared by a() and tested by b(), each inside synchronized(this), so reads and writes of
     * this long are never torn and are seen across threads.
     */
    public long dirtyFlags;

    public ExtendedDetailBindingImpl(View root, MaterialTextView titleText, MaterialTextView subtitleText, FrameLayout frameOne, FrameLayout frameTwo, FrameLayout frameThree, FrameLayout frameFour, FrameLayout frameFive, AppCompatImageView coverImage, MaterialTextView durationText, AppCompatImageView badgeImage, RatingView ratingView, RecyclerView topList, RecyclerView bottomList) {
        super(root, titleText, subtitleText, frameOne, frameTwo, frameThree, frameFour, frameFive, coverImage, durationText, badgeImage, ratingView, topList, bottomList);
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
