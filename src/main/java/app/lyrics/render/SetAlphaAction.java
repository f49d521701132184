/*
 * Sets the vertical-offset spring's final position to newAlpha and then starts the spring
 * animation, so the line's offset animates toward that value instead of jumping.
 */
package app.lyrics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetAlphaAction implements Function0 {
    public final LyricLineRender target;
    public final float newAlpha;

    public SetAlphaAction(LyricLineRender target, float newAlpha) {
        this.target = target;
        this.newAlpha = newAlpha;
    }

    @Override
    public Object invoke() {
        LyricLineRender t = target;
        t.getOffsetYSpringForce().setFinalPosition(newAlpha);
        t.getOffsetYSpringAnimation().start();
        return Unit.INSTANCE;
    }
}
