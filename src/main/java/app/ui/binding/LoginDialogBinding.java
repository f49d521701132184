/*
 * Inflates dialog_webdav_login and binds the form fields, progress indicator and error line the
 * dialog switches between. inflate is the only factory and passes each view, found by id through
 * BindingViews.find, straight to the constructor. getRoot returns the FrameLayout root to use as
 * the dialog content.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ink.trantor.coneplayer.R;

/**
 * The WebDAV login dialog (dialog_webdav_login): the form (infoGroup: name, server, account,
 * password), the progress shown while connecting and the error line shown when it fails.
 */
public final class LoginDialogBinding implements ViewBinding {
    /**
     * Root of the inflated layout, typed as FrameLayout because inflate casts it.
     */
    public final FrameLayout rootView;
    public final LinearLayout infoGroup;
    public final TextInputLayout pathLayout;
    public final TextInputLayout hostLayout;
    public final TextInputLayout accountLayout;
    public final TextInputLayout passwordLayout;
    public final CircularProgressIndicator progress;
    public final TextView errorInfo;

    public LoginDialogBinding(FrameLayout rootView, LinearLayout infoGroup, TextInputLayout pathLayout,
                              TextInputLayout hostLayout, TextInputLayout accountLayout,
                              TextInputLayout passwordLayout, CircularProgressIndicator progress,
                              TextView errorInfo) {
        this.rootView = rootView;
        this.infoGroup = infoGroup;
        this.pathLayout = pathLayout;
        this.hostLayout = hostLayout;
        this.accountLayout = accountLayout;
        this.passwordLayout = passwordLayout;
        this.progress = progress;
        this.errorInfo = errorInfo;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LoginDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so the root's own layout_width and layout_height are not
        // applied. Its size comes from whatever container later holds it, such as the dialog.
        View root = inflater.inflate(R.layout.dialog_webdav_login, null, false);
        // The argument order must match the constructor: infoGroup, then path, host, account and
        // password, then progress and errorInfo. The four TextInputLayout arguments share a type,
        // so a swap compiles and binds the wrong field.
        return new LoginDialogBinding((FrameLayout) root, find(root, R.id.infoGroup),
                find(root, R.id.pathLayout), find(root, R.id.hostLayout),
                find(root, R.id.accountLayout), find(root, R.id.passwordLayout),
                find(root, R.id.progress), find(root, R.id.errorInfo));
    }
}
