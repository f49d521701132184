package app.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoroutineLaunchAction implements Function1 {
    public final Function1 showToastAndReload;
    public final WebDavViewModel viewModel;

    public CoroutineLaunchAction(WebDavViewModel webDavViewModel, Function1 function1) {
        this.viewModel = webDavViewModel;
        this.showToastAndReload = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The input is unboxed, so a null throws. Each call makes a new DispatchCallbackLambda
        // carrying the callback and the flag.
        J5.i_2.d(androidx.lifecycle.d0_2.a(this.viewModel), null, null, new DispatchCallbackLambda(this.showToastAndReload, ((Boolean) obj).booleanValue(), null), 3);
        return Unit.INSTANCE;
    }
}
