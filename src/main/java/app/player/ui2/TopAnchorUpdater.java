/*
 * A Function0 that re-anchors the now-playing fragment's info layout. When that view's params are
 * ConstraintLayout params, it sets field l to R.id.control_bar and field j to -1, then applies
 * them again. A null binding, a null view or params of another type make it do nothing, and it
 * always returns Unit.
 */
package app.player.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ink.trantor.coneplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TopAnchorUpdater implements Function0 {
    public final NowPlayingFragment fragment;

    public TopAnchorUpdater(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final Object invoke() {
        View infoLayout;
        PlayerViews binding = this.fragment.getBinding();
        ViewGroup.LayoutParams layoutParams = null;
        if (binding != null) {
            View root = binding.getInfoLayout();
            if (root != null) {
                layoutParams = root.getLayoutParams();
            }
        }
        ConstraintLayout.LayoutParams layoutParams2 = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 != null) {
            layoutParams2.l = R.id.control_bar;
            layoutParams2.j = -1;
            PlayerViews playerViews = this.fragment.getBinding();
            // The binding is looked up again, and setLayoutParams makes the view request a new
            // layout with the edited params.
            if (!(playerViews == null || (infoLayout = playerViews.getInfoLayout()) == null)) {
                infoLayout.setLayoutParams(layoutParams2);
            }
        }
        return Unit.INSTANCE;
    }
}
