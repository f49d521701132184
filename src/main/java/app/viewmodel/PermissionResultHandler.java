/*
 * Handles a Boolean result. On true it launches an ExportBackupLambda in the view model's
 * coroutine scope, passing the application context and the message callback. On false it calls
 * that callback with false straight away.
 */
package app.viewmodel;

import android.content.Context;

import app.playlist2.ToastSwitchFunction;

import ink.trantor.coneplayer.MyApplication;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function1;

public final class PermissionResultHandler implements Function1<Boolean, Unit> {
    public final Context context;
    public final ToastSwitchFunction toMsg;
    public final WebDavViewModel viewModel;

    public PermissionResultHandler(WebDavViewModel webDavViewModel, ToastSwitchFunction toastSwitchFunction, MyApplication myApplication) {
        this.viewModel = webDavViewModel;
        this.toMsg = toastSwitchFunction;
        this.context = myApplication;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean obj) {
        // A null input throws NullPointerException here, so neither branch runs.
        boolean booleanValue = obj.booleanValue();
        ToastSwitchFunction toastSwitchFunction = this.toMsg;
        if (booleanValue) {
            // The work starts with the default start mode and no extra context. It is bound to the
            // view model's scope, so clearing the view model cancels it.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExportBackupLambda(this.viewModel, this.context, toastSwitchFunction));
        } else {
            // Nothing is launched on false, and the callback receives FALSE directly.
            toastSwitchFunction.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
