/*
 * Retargets the target renderer's vertical-offset spring to value and starts it animating. The
 * final position must be set before start, or the spring would head to the old target.
 */
package app.lyrics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetScrollAction implements Function0 {
    public final LyricLineRender target;
    public final float value;

    public SetScrollAction(LyricLineRender target, float value) {
        this.target = target;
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
