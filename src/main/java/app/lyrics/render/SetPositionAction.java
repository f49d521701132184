/*
 * Sets the renderer's vertical-offset spring final position to position and starts the spring. If
 * the spring is already running, it picks up the new target on its next frame.
 */
package app.lyrics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetPositionAction implements Function0 {
    public final LyricLineRender renderer;
    public final float position;

    public SetPositionAction(LyricLineRender renderer, float position) {
        this.renderer = renderer;
        this.position = position;
    }

    @Override
    public Object invoke() {
        LyricLineRender r = renderer;
        r.getOffsetYSpringForce().setFinalPosition(position);
        r.getOffsetYSpringAnimation().start();
        return Unit.INSTANCE;
    }
}
