/*
 * Turns a boolean result into a login dispatch. invoke unboxes the flag and launches a coroutine
 * in the lifecycle scope. That coroutine passes the flag, the login binding, the dialog, the
 * listener held in scope, and the title, message, url and label strings to
 * loginResultDispatchLambda.
 */
package app.dialog2;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.ui.binding.LoginDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.jalvovia.CoroutineBuilders;
import net.jalvovia.OnLoginListener;

public final class ConfirmCallback implements Function1<Boolean, Unit> {
	public final LifecycleCoroutineScope lifecycleOwner;
	public final LoginDialogBinding store;
	public final AlertDialog dialog;
	public final OnLoginListener scope;
	public final String title;
	public final String message;
	public final String url;
	public final String label;

	public ConfirmCallback(LifecycleCoroutineScope lifecycleOwner, LoginDialogBinding store, AlertDialog dialog, OnLoginListener scope, String title, String message, String url, String label) {
		this.lifecycleOwner = lifecycleOwner;
		this.store = store;
		this.dialog = dialog;
		this.scope = scope;
		this.title = title;
		this.message = message;
		this.url = url;
		this.label = label;
	}

	@Override
	public final Unit invoke(Boolean p1) {
		LoginDialogBinding _store = store;
		// Unboxing happens before the launch, so a null argument throws here and no coroutine
		// starts.
		boolean connected = p1.booleanValue();
		// invoke returns Unit straight after this call and does not wait for the dispatch to
		// finish.
		CoroutineBuilders.launch(lifecycleOwner, null, null, (s, c) -> LoginResultDispatchLambdaKt.loginResultDispatchLambda(connected, _store, dialog, scope, title, message, url, label, c), 3);
		return Unit.INSTANCE;
	}
}
