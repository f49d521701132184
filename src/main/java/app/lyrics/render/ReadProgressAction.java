/*
 * Returns the final position of the target's vertical-offset spring, which is where the offset is
 * heading, not its current animated value.
 */
package app.lyrics.render;

import kotlin.jvm.functions.Function0;

public final class ReadProgressAction implements Function0 {
    public final LyricLineRender target;

    public ReadProgressAction(LyricLineRender receiver) {
        this.target = receiver;
    }

    @Override
    public Object invoke() {
        LyricLineRender r = target;
        return r.getOffsetYSpringForce().getFinalPosition();
    }
}
