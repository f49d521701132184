/*
 * Holds three view references, a LinearLayout root, a FrameLayout and a ViewStub, stored exactly
 * as given. getRoot returns the LinearLayout.
 */
package ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import viewbinding.ItemViewBinding;

public final class ContentStubBinding implements ItemViewBinding {
    public final LinearLayout root;

    public final FrameLayout content;

    public final ViewStub stub;

    public ContentStubBinding(LinearLayout root, FrameLayout frameLayout, ViewStub viewStub) {
        this.root = root;
        this.content = frameLayout;
        this.stub = viewStub;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
