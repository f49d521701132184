/*
 * A ViewBinding that holds no view; getRoot returns null.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
