/*
 * Gives the target's vertical-offset spring force a new final position, value, then starts the
 * spring animation, so the offset eases toward value rather than snapping.
 */
package app.lyrics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetProgressAction implements Function0 {
    public final LyricLineRender target;
    public final float value;

    public SetProgressAction(LyricLineRender owner, float value) {
        this.target = owner;
        this.value = value;
    }

    @Override
    public Object invoke() {
        LyricLineRender render = target;
        render.getOffsetYSpringForce().setFinalPosition(value);
        render.getOffsetYSpringAnimation().start();
        return Unit.INSTANCE;
    }
}
