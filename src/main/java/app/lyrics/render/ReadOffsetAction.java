/*
 * Returns the target renderer's current animated vertical offset, read from its offset value
 * holder and boxed as a Float.
 */
package app.lyrics.render;

import kotlin.jvm.functions.Function0;

public final class ReadOffsetAction implements Function0 {
    public final LyricLineRender target;

    public ReadOffsetAction(LyricLineRender receiver) {
        this.target = receiver;
    }

    @Override
    public Object invoke() {
        return target.getOffsetYValueHolder().getValue();
    }
}
