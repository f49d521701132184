/*
 * Moves the target's vertical-offset spring target to value and starts the animation. The target
 * is set first so the animation heads to the new position.
 */
package app.lyrics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetOffsetAction implements Function0 {
    public final LyricLineRender target;
    public final float value;

    public SetOffsetAction(LyricLineRender receiver, float value) {
        this.target = receiver;
        this.value = value;
    }

    @Override
    public Object invoke() {
        LyricLineRender r = target;
        r.getOffsetYSpringForce().setFinalPosition(value);
        r.getOffsetYSpringAnimation().start();
        return Unit.INSTANCE;
    }
}
