/*
 * Wraps one QuickRecyclerView, created in the constructor and sized to fill the frame. Adapter,
 * layout manager, decoration and fast-scroll calls are forwarded to it unchanged. Callers use this
 * view as they would a RecyclerView, and reach the inner view through getRecyclerView for anything
 * else.
 */
package ink.trantor.quickui.quickadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScroller;

import ink.trantor.android.base.ui.quickadapter.QuickRecyclerView;

/**
 * The list view that layouts place: a frame that fills itself with one QuickRecyclerView (a
 * RecyclerView with a fast-scroll thumb) and passes the adapter, layout manager and fast-scroll
 * settings on to it.
 */
public class QuickRecyclerViewWrapper extends FrameLayout {
    /**
     * Created once per wrapper and never replaced, so getRecyclerView always returns the same
     * child.
     */
    private final QuickRecyclerView recyclerView;

    public QuickRecyclerViewWrapper(Context context) {
        // Construction from code goes through the attribute constructor with null attributes.
        this(context, null);
    }

    public QuickRecyclerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner view gets only the context, not attrs, so XML attributes set on the wrapper
        // apply to the frame alone.
        recyclerView = new QuickRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public QuickRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public boolean isFastScrollEnabled() {
        return recyclerView.isFastScrollEnabled();
    }

    public void setFastScrollEnabled(boolean enabled) {
        recyclerView.setFastScrollEnabled(enabled);
    }

    public void setFastScrollListener(FastScroller.FastScrollListener listener) {
        recyclerView.setFastScrollListener(listener);
    }
}
