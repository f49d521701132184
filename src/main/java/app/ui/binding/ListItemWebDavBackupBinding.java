/*
 * Inflates list_item_webdav_backup and binds its radio button and title so a backup list can show
 * and select one entry. inflate does the lookups and throws if either view is absent. The
 * constructor only stores the references, and getRoot returns the LinearLayout row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ink.trantor.coneplayer.R;

/**
 * One backup on the WebDAV server (list_item_webdav_backup): the row, its radio button and name.
 */
public final class ListItemWebDavBackupBinding implements ViewBinding {
    public final LinearLayout itemLayout;
    public final RadioButton radioButton;
    public final TextView titleText;

    public ListItemWebDavBackupBinding(LinearLayout itemLayout, RadioButton radioButton,
                                       TextView titleText) {
        this.itemLayout = itemLayout;
        this.radioButton = radioButton;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return itemLayout;
    }

    /**
     * parent must be non-null when attachToParent is true. Inflating with the parent but without
     * attaching gives the row its layout params; the row is then added only on request.
     */
    public static ListItemWebDavBackupBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_webdav_backup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both lookups run before the check, unlike a lookup chain that stops at the first miss.
        RadioButton radioButton = ViewBindings.findChildViewById(root, R.id.radioButton);
        TextView titleText = ViewBindings.findChildViewById(root, R.id.titleText);
        // If both are missing, the message names radioButton, since the ternary tests it first;
        // titleText is named only when radioButton was found.
        if (radioButton == null || titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources()
                    .getResourceName(radioButton == null ? R.id.radioButton : R.id.titleText));
        }
        return new ListItemWebDavBackupBinding((LinearLayout) root, radioButton, titleText);
    }
}
