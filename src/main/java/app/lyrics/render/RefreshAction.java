/*
 * Starts the target renderer's vertical-offset spring animation, so the offset moves toward the
 * spring force's existing final position. It sets no new target itself and returns Unit.
 */
package app.lyrics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class RefreshAction implements Function0 {
    public final LyricLineRender r;

    public RefreshAction(LyricLineRender lyricLineRender) {
        this.r = lyricLineRender;
    }

    @Override
    public Object invoke() {
        LyricLineRender renderer = r;
        // get offset Y spring animation from renderer
        SpringAnimation animation = renderer.getOffsetYSpringAnimation();
        animation.start();
        return Unit.INSTANCE;
    }
}
