/*
 * Adapts an Action to a Kotlin no-argument function. invoke runs the action once and returns Unit.
 */
package app.navigation2;

import app.action.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunAction implements Function0 {
    public final Action action;

    public RunAction(Action action) {
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
