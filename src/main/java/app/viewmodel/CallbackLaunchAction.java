/*
 * Takes a Boolean and passes it into a new RunBackupOnDispatcherLambda together with the view
 * model and the toast callback. That lambda is handed to J5.i_2.d along with the value d0_2.a
 * derives from the view model.
 */
package app.viewmodel;

import app.playlist2.ToastSwitchFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackLaunchAction implements Function1 {
    public final ToastSwitchFunction showToastAndReload;
    public final WebDavViewModel viewModel;

    public CallbackLaunchAction(WebDavViewModel webDavViewModel, ToastSwitchFunction toastSwitchFunction) {
        this.viewModel = webDavViewModel;
        this.showToastAndReload = toastSwitchFunction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing the input means a null throws NullPointerException before the lambda is built.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        J5.i_2.d(androidx.lifecycle.d0_2.a(this.viewModel), null, null, new RunBackupOnDispatcherLambda(this.showToastAndReload, booleanValue, this.viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
