/*
 * Draws one lyric line and its ripple background onto a canvas, but only when the line's animated
 * vertical offset leaves part of it inside the view. It picks a horizontal origin from the
 * alignment and translates the canvas there and to the offset. It then sizes the ripple in that
 * translated space and draws ripple and text, fading through a layer when content alpha is below
 * 1. Each canvas save is undone in a finally block.
 */
package app.lyrics.render;

import android.graphics.Canvas;
import android.graphics.drawable.RippleDrawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import androidx.dynamicanimation.animation.FloatValueHolder;

public final class LyricLineDrawer implements Function0 {
    public final Canvas canvas;
    public final LyricLineRender renderer;

    public LyricLineDrawer(LyricLineRender lyricLineRender, Canvas canvas) {
        this.renderer = lyricLineRender;
        this.canvas = canvas;
    }

    @Override
    public Object invoke() {
        float yOffset;
        float xPos;
        LyricLineRender r = renderer;
        FloatValueHolder valueHolder = r.getOffsetYValueHolder();
        RippleDrawable ripple = r.getRippleDrawable();
        // The line is visible when its bottom (offset plus current height) is below 0 and its top
        // offset is above the view height. For example, offset -30 with height 40 still shows 10
        // pixels.
        int width = r.getViewWidth();

        // If the line is on screen, draw it
        if (r.getCurrentHeight() + valueHolder.getValue() > 0.0f && r.getOffsetYValueHolder().getValue() < r.getViewHeight()) {
            // Sets the text's left x. Centering splits the spare width evenly, so a view of 1000
            // and a layout of 600 gives 200. Opposite alignment ends the text one padding before
            // the right edge, and the default starts at the padding.
            switch (r.getAlignment()) {
                case ALIGN_CENTER:
                    xPos = ((float) (width - r.getLayoutWidth())) / 2.0f;
                    break;
                case ALIGN_OPPOSITE:
                    xPos = (float) (width - r.getLayoutWidth()) - r.getRenderConfig().getTextPaddingHorizontal();
                    break;
                default:
                    xPos = r.getRenderConfig().getTextPaddingHorizontal();
                    break;
            }

            yOffset = r.getOffsetYValueHolder().getValue();
            int saveCount = canvas.save();
            canvas.translate(xPos, yOffset);

            try {
                // Ripple bounds are in translated space, so they subtract xPos. For every
                // alignment the ripple ends up spanning the view from half the padding to width
                // minus half the padding. Its bottom is the line's max height.
                float drawHeight = r.getMaxHeight();
                // Calculate bounds for the ripple drawable
                int bottom = (int) 0.0f + (int) drawHeight;
                switch (r.getAlignment()) {
                    case ALIGN_CENTER:
                        float pad = r.getRenderConfig().getTextPaddingHorizontal();
                        int halfDiff = (width - r.getLayoutWidth()) / 2;
                        int left = ((int) 0.0f) + (int) (pad / 2.0f - halfDiff);
                        int right = ((int) 0.0f) + (int) (r.getLayoutWidth() + (width - r.getLayoutWidth()) / 2 - r.getRenderConfig().getTextPaddingHorizontal() / 2.0f);
                        ripple.setBounds(left, 0, right, bottom);
                        break;
                    case ALIGN_OPPOSITE:
                        float alignX = (float) (0 - width + r.getLayoutWidth());
                        float bound1 = ((int) 0.0f) + (int) (r.getRenderConfig().getTextPaddingHorizontal() / 2.0f + (alignX + r.getRenderConfig().getTextPaddingHorizontal()));
                        float bound2 = ((int) 0.0f) + (int) ((float) r.getLayoutWidth() + r.getRenderConfig().getTextPaddingHorizontal() / 2.0f);
                        ripple.setBounds((int) bound1, 0, (int) bound2, bottom);
                        break;
                    default:
                        float pad2 = r.getRenderConfig().getTextPaddingHorizontal();
                        float halfPad = pad2 / 2.0f;
                        float left2 = ((int) 0.0f) + (int) (0.0f - halfPad);
                        int right2 = ((int) 0.0f) + (int) ((float) (width - 0) - r.getRenderConfig().getTextPaddingHorizontal() - halfPad);
                        ripple.setBounds((int) left2, 0, right2, bottom);
                        break;
                }

                // Apply transparency if needed and draw
                float alpha = r.getContentAlpha();
                // Alpha is mapped to 0-255 and clamped, so 0.5 gives 127. Ripple and text are
                // drawn into a layer composited at that alpha.
                if (alpha < 1.0f) {
                    int alphaInt = (int) (alpha * 255.0f);
                    int coercedAlpha = RangesKt.coerceIn(alphaInt, 0, 255);
                    canvas.saveLayerAlpha(null, coercedAlpha);

                    // While waiting for layout, the content draws unscaled. Otherwise it is also
                    // squashed vertically by the alpha about the middle of the max height.
                    if (r.isWaitingLayout()) {
                        ripple.draw(canvas);
                        r.draw(canvas);
                    } else {
                        float scaleY = r.getContentAlpha();
                        int layerCount = canvas.save();
                        float pivotY = (0.0f + (float) bottom) / 2.0f;
                        canvas.scale(1.0f, scaleY, 0.0f, pivotY);
                        try {
                            ripple.draw(canvas);
                            r.draw(canvas);
                        } finally {
                            canvas.restoreToCount(layerCount);
                        }
                    }
                    // Pops the alpha layer pushed by saveLayerAlpha before the outer
                    // restoreToCount runs.
                    canvas.restore();
                } else {
                    ripple.draw(canvas);
                    r.draw(canvas);
                }
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }

        return Unit.INSTANCE;
    }
}
