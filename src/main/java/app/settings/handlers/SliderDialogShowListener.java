/*
 * Wires the buttons of an AlertDialog once it has been shown. The positive button gets an
 * ApiKeySaveListener built from the dialog, the callback owner and the text input label binding.
 * The negative button gets a CancelDialogClickListener. This runs in onShow because
 * AlertDialog.getButton returns the buttons only after the dialog has been shown.
 */
package app.settings.handlers;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.binding.TextInputLabelBinding;

public final class SliderDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextInputLabelBinding binding;
    public final ApiKeyDialogOwner callback;

    public SliderDialogShowListener(AlertDialog alertDialog, ApiKeyDialogOwner apiKeyDialog, TextInputLabelBinding textInputLabelBinding) {
        this.dialog = alertDialog;
        this.binding = textInputLabelBinding;
        this.callback = apiKeyDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Setting a listener on
        // the button itself replaces the dialog's own handler, so the dialog stays open until a
        // listener dismisses it.
        View button = alertDialog.getButton(-1);
        View button2 = alertDialog.getButton(-2);
        button.setOnClickListener(new ApiKeySaveListener(alertDialog, this.callback, this.binding));
        button2.setOnClickListener(new CancelDialogClickListener(alertDialog));
    }
}
