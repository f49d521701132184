/*
 * Wires the buttons of an AlertDialog once it has been shown. The positive button gets an
 * ActiveCodeVerifyClickListener built from the dialog, the callback holder and the text input
 * binding. The negative button gets a DismissDialogClickListener. This runs in onShow because
 * AlertDialog.getButton returns the buttons only after the dialog has been shown.
 */
package app.settings.handlers;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.binding.TextInputBinding;

public final class ColorDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextInputBinding binding;
    public final ActiveCodeCallbackHolder callback;

    public ColorDialogShowListener(AlertDialog alertDialog, ActiveCodeCallbackHolder activeCodeDialog, TextInputBinding textInputBinding) {
        this.dialog = alertDialog;
        this.binding = textInputBinding;
        this.callback = activeCodeDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Setting a click
        // listener on the button itself replaces the dialog's own handler, so the dialog closes
        // only when the new listener dismisses it.
        View button = alertDialog.getButton(-1);
        View button2 = alertDialog.getButton(-2);
        button.setOnClickListener(new ActiveCodeVerifyClickListener(alertDialog, this.callback, this.binding));
        button2.setOnClickListener(new DismissDialogClickListener(alertDialog));
    }
}
