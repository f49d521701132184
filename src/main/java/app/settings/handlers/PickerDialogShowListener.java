/*
 * Wires the buttons of an AlertDialog once it has been shown. The positive button gets a
 * UrlSaveListener built from the dialog, the callback holder and the text input panel binding. The
 * negative button gets a CloseDialogClickListener. This runs in onShow because
 * AlertDialog.getButton returns the buttons only after the dialog has been shown.
 */
package app.settings.handlers;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.binding.TextInputPanelBinding;

public final class PickerDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextInputPanelBinding binding;
    public final UrlDialogOwnerHolder callback;

    public PickerDialogShowListener(AlertDialog alertDialog, UrlDialogOwnerHolder urlDialog, TextInputPanelBinding textInputPanelBinding) {
        this.dialog = alertDialog;
        this.binding = textInputPanelBinding;
        this.callback = urlDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Setting a listener on
        // the button itself replaces the dialog's own handler, so the dialog stays open until a
        // listener dismisses it.
        View button = alertDialog.getButton(-1);
        View button2 = alertDialog.getButton(-2);
        button.setOnClickListener(new UrlSaveListener(alertDialog, this.callback, this.binding));
        button2.setOnClickListener(new CloseDialogClickListener(alertDialog));
    }
}
