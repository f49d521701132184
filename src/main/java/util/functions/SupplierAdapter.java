package util.functions;

import app.player.ui.ViewUpdateHandler;

import java.util.function.Function;

import kotlin.jvm.functions.Function0;

/**
 * Function that ignores its argument and returns the result of the wrapped {@link Function0}.
 */
public final class SupplierAdapter implements Function {
    public final ViewUpdateHandler source;

    public SupplierAdapter(ViewUpdateHandler source) {
        this.source = source;
    }

    /**
     * arg is ignored and the wrapped function runs again on every call; source.target must be a
     * Function0 or the cast throws.
     */
    @Override
    public final Object apply(Object arg) {
        return ((Function0) source.target).invoke();
    }
}
