/*
 * Dismisses the AlertDialog it was built with; SliderDialogShowListener attaches it to that
 * dialog's negative button.
 */
package app.settings.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
