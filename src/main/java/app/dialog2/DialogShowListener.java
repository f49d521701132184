/*
 * Wires the dialog's two buttons once it is on screen. The positive button gets a
 * FormSubmitListener built from the same listener, dialog, lifecycle scope and binding. The
 * negative button gets a NoOpClickListener.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.settings.handlers.NoOpClickListener;
import app.ui.binding.LoginDialogBinding;
import net.jalvovia.OnLoginListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final AlertDialog dialog;
	public final LoginDialogBinding store;
	public final LifecycleCoroutineScope lifecycleOwner;
	public final OnLoginListener scope;

	public DialogShowListener(OnLoginListener scope, AlertDialog dialog, LifecycleCoroutineScope lifecycleOwner, LoginDialogBinding store) {
		this.dialog = dialog;
		this.store = store;
		this.lifecycleOwner = lifecycleOwner;
		this.scope = scope;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		AlertDialog _dialog = this.dialog;
		// -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. An AlertDialog's
		// buttons can be fetched only after it is shown, which is why this wiring runs in onShow.
		View button1 = _dialog.getButton(-1);
		View button2 = _dialog.getButton(-2);
		// A listener set directly on the button replaces the dialog's own click handling, so a
		// press no longer dismisses the dialog by itself.
		button1.setOnClickListener(new FormSubmitListener(scope, _dialog, lifecycleOwner, store));
		button2.setOnClickListener(new NoOpClickListener());
	}
}
