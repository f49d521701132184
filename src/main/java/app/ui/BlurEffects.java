/*
 * Builds a render effect that blurs with radius 340 on both axes, mirroring pixels at edges.
 */
package app.ui;

import android.graphics.RenderEffect;
import android.graphics.Shader;

public final class BlurEffects {
    public static RenderEffect createBlur() {
        return RenderEffect.createBlurEffect((float) 340, (float) 340, Shader.TileMode.MIRROR);
    }
}
