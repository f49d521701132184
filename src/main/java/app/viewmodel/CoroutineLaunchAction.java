package app.viewmodel;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import net.jalvovia.CoroutineBuilders;

public final class CoroutineLaunchAction implements Function1 {
    public final Function1 showToastAndReload;
    public final WebDavViewModel viewModel;

    public CoroutineLaunchAction(WebDavViewModel webDavViewModel, Function1 function1) {
        this.viewModel = webDavViewModel;
        this.showToastAndReload = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The input is unboxed, so a null throws. Each call launches a new DispatchCallbackLambda
        // carrying the callback, and runs it with the flag.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this.viewModel), null, null, (scope, continuation) -> new DispatchCallbackLambda(this.showToastAndReload).run(((Boolean) obj).booleanValue(), continuation), 3);
        return Unit.INSTANCE;
    }
}
