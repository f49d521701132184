/*
 * Adds a new OwnerLifecycleObserver wrapping the owner to the owner's own lifecycle, so that
 * observer receives the owner's lifecycle events, and returns Unit.
 */
package lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RegisterObserverAction implements Function0 {
    public final SavedStateOwner owner;

    public RegisterObserverAction(SavedStateOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        SavedStateOwner o = owner;
        o.getLifecycle().addObserver(new OwnerLifecycleObserver(o));
        return Unit.INSTANCE;
    }
}
