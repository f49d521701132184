package app.viewmodel;

import android.content.Context;

import app.playlist2.ToastSwitchFunction;

import ink.trantor.coneplayer.MyApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionResultHandler implements Function1 {
    public final Context context;
    public final ToastSwitchFunction toMsg;
    public final WebDavViewModel viewModel;

    public PermissionResultHandler(WebDavViewModel webDavViewModel, ToastSwitchFunction toastSwitchFunction, MyApplication myApplication) {
        this.viewModel = webDavViewModel;
        this.toMsg = toastSwitchFunction;
        // Holds the application rather than an activity, so keeping it alongside the view model
        // ties nothing to a screen.
        this.context = myApplication;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ToastSwitchFunction toastSwitchFunction = this.toMsg;
        if (booleanValue) {
            // When the input is true, an ExportBackupLambda is given the view model, context and
            // toast function. The toast function is not called here.
            J5.i_2.d(androidx.lifecycle.d0_2.a(this.viewModel), null, null, new ExportBackupLambda(this.viewModel, this.context, toastSwitchFunction, null), 3);
        } else {
            // When the input is false, no backup work is created, and the toast function gets
            // false at once.
            toastSwitchFunction.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
