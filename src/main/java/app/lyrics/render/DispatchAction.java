/*
 * Runs one of two actions chosen by kind: kind 0 treats source as a LyricLineRender and starts its
 * vertical-offset spring animation, and any other kind treats source as a ContextHolder, reads its
 * context and returns IoDispatcher.DEFAULT.
 */
package app.lyrics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import context.ContextHolder;
import coroutine.DispatcherProvider;
import scheduling.IoDispatcher;

public final class DispatchAction implements Function0 {
    public final Object source;
    public final int kind;

    // Constructor takes the object to wrap, stores it directly
    public DispatchAction(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        // Source must match kind, because a mismatch throws ClassCastException at the cast.
        switch (kind) {
            case 0:
                LyricLineRender renderer = (LyricLineRender) source;
                renderer.getOffsetYSpringAnimation().start();
                return Unit.INSTANCE;
            default:
                ContextHolder holder = (ContextHolder) source;
                holder.getContext();
                DispatcherProvider provider = DispatcherProvider.INSTANCE;
                return IoDispatcher.DEFAULT;
        }
    }
}
