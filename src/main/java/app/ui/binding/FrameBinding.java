/*
 * Wraps a FrameLayout inflated from the frame layout with no parent, so no container resolves its
 * layout attributes; getRoot returns that frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import ink.trantor.coneplayer.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FrameBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FrameBinding inflate(LayoutInflater inflater) {
        return new FrameBinding((FrameLayout) inflater.inflate(R.layout.frame, null, false));
    }
}
