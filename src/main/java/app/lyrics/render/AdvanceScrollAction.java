package app.lyrics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Jumps by scrollDelta with no animation: it cancels the spring and pending message 1, then moves
 * both the target and the shown offset.
 */
public final class AdvanceScrollAction implements Function0 {
    public final LyricLineRender lineRender;
    public final float scrollDelta;

    public AdvanceScrollAction(LyricLineRender lineRender, float scrollDelta) {
        this.lineRender = lineRender;
        this.scrollDelta = scrollDelta;
    }

    @Override
    public Object invoke() {
        LyricLineRender render = lineRender;

        // Remove pending messages with id 1 from the handler queue
        render.getHandler().removeMessages(1);
        render.getOffsetYSpringAnimation().cancel();

        // Apply the scroll delta to the final position
        float finalPos = render.getOffsetYSpringForce().getFinalPosition();
        // For example, target 100 with delta -30 leaves both target and shown offset at 70, with
        // float precision.
        float newPos = finalPos + scrollDelta;
        render.getOffsetYSpringForce().setFinalPosition(newPos);

        // Update the animation value holder immediately
        float updatedPos = render.getOffsetYSpringForce().getFinalPosition();
        render.getOffsetYValueHolder().setValue(updatedPos);

        return Unit.INSTANCE;
    }
}
