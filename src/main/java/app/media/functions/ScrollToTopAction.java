/*
 * Function0 that goes from the owner's binding to the list wrapper's RecyclerView and calls h0
 * with 0 on it. Each step is null-checked, so a missing binding, wrapper or view makes the call do
 * nothing. It returns Unit in every case.
 */
package app.media.functions;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CoverHolder;

import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollToTopAction implements Function0 {
    public final AudioListFragment owner;

    public ScrollToTopAction(AudioListFragment owner) {
        this.owner = owner;

    }

    @Override
    public final Object invoke() {
        // 滚到顶部
        CoverHolder coverHolder = this.owner.binding;
        // A null binding skips the whole chain without throwing.
        if (coverHolder != null) {
            QuickRecyclerViewWrapper listWrapper = coverHolder.listWrapper;
            if (listWrapper != null) {
                RecyclerView recyclerView = listWrapper.getRecyclerView();
                if (recyclerView != null) {
                    recyclerView.h0(0);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
