/*
 * Inflates the backup dialog layout and pulls out its list and progress indicator, throwing if
 * either id is absent, so a returned binding always holds both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ink.trantor.coneplayer.R;

/**
 * The dialog that lists the backups on the WebDAV server (dialog_webdav_backups): the list and
 * the progress shown while it loads or while a backup is restored.
 */
public final class BackupDialogBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView webDavList;
    public final CircularProgressIndicator progress;

    public BackupDialogBinding(FrameLayout rootView, RecyclerView webDavList,
                               CircularProgressIndicator progress) {
        this.rootView = rootView;
        this.webDavList = webDavList;
        this.progress = progress;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BackupDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root comes back detached and its own
        // layout_ attributes are not turned into layout params.
        View root = inflater.inflate(R.layout.dialog_webdav_backups, null, false);
        RecyclerView webDavList = ViewBindings.findChildViewById(root, R.id.webDavList);
        CircularProgressIndicator progress = ViewBindings.findChildViewById(root, R.id.progress);
        if (webDavList == null || progress == null) {
            // When both views are absent the message names R.id.webDavList, since the check tests
            // it first.
            throw new NullPointerException("Missing required view with ID: " + root.getResources()
                    .getResourceName(webDavList == null ? R.id.webDavList : R.id.progress));
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new BackupDialogBinding((FrameLayout) root, webDavList, progress);
    }
}
