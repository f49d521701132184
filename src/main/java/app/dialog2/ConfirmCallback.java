package app.dialog2;

import androidx.appcompat.app.b_2;
import androidx.lifecycle.o_2;

import app.ui.binding.LoginDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.jalvovia.CoroutineBuilders;
import net.jalvovia.OnLoginListener;

public final class ConfirmCallback implements Function1 {
	public final o_2 lifecycleOwner;
	public final LoginDialogBinding store;
	public final b_2 dialog;
	public final OnLoginListener scope;
	public final String title;
	public final String message;
	public final String url;
	public final String label;

	public ConfirmCallback(o_2 lifecycleOwner, LoginDialogBinding store, b_2 dialog, OnLoginListener scope, String title, String message, String url, String label) {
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
	public final Object invoke(Object p1) {
		LoginDialogBinding _store = store;
		// p1 must be a Boolean; a null throws NullPointerException on unboxing. The flag, binding,
		// dialog and all four strings are passed on unchanged.
		LoginResultDispatchLambda callback = new LoginResultDispatchLambda(((Boolean) p1).booleanValue(), _store, dialog, scope, title, message, url, label, null);
		// The null arguments and 3 are passed to launch unchanged.
		CoroutineBuilders.launch(lifecycleOwner, null, null, callback, 3);
		return Unit.INSTANCE;
	}
}
