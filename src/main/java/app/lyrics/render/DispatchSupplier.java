/*
 * Returns a value chosen by kind: kind 0 cancels a LyricLineRender's vertical-offset spring
 * animation and returns Unit, and any other kind builds and returns a coroutine context for a
 * ContextHolder.
 */
package app.lyrics.render;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import context.ContextHolder;
import app.coroutine.ContextElement;
import coroutine.CoroutineHolders;
import app.coroutine.CoroutineNameElement;
import app.coroutine.JobElement;
import dispatcher.CoroutineDispatcherElement;

public final class DispatchSupplier implements Function0 {
    public final Object source;
    public final int kind;

    public DispatchSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                LyricLineRender renderer = (LyricLineRender) source;
                renderer.getOffsetYSpringAnimation().cancel();
                return Unit.INSTANCE;
            default:
                ContextHolder holder = (ContextHolder) source;
                CoroutineHolders.DispatcherHolder dispatcherHolder = CoroutineHolders.DispatcherHolder.INSTANCE;
                // The context is built in layers: a job element and a dispatcher element wrapping
                // DispatcherHolder, then the holder's context element, then a name element. In
                // Kotlin contexts a later element replaces an earlier one with the same key.
                CoroutineContext combined = CoroutineContext.Element.DefaultImpls.plus(
                        new JobElement(null),
                        new CoroutineDispatcherElement(dispatcherHolder)
                );
                ContextElement contextElement = (ContextElement) holder.contextElement.getValue();
                combined = combined.plus(contextElement);
                // The name element holds the holder's name with "-context" appended, so "player"
                // becomes "player-context".
                return combined.plus(new CoroutineNameElement(holder.name.concat("-context")));
        }
    }
}
