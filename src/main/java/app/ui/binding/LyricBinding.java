package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ink.trantor.android.base.ui.lyric.LyricView;
import me.qinc.lib.edgetranslucent.EdgeTransparentView;
import viewbinding.ItemViewBinding;

/**
 * Binding of the lyric page: the lyric view inside the edge that fades it out. All references are
 * final and assigned once in the constructor.
 */
public final class LyricBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final EdgeTransparentView edgeTransparentView;

    public final LyricView lyricView;

    public LyricBinding(ConstraintLayout root, EdgeTransparentView edgeTransparentView, LyricView lyricView) {
        this.root = root;
        this.edgeTransparentView = edgeTransparentView;
        this.lyricView = lyricView;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return root;
    }
}
