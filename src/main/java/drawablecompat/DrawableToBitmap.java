/*
 * Renders a drawable into a Bitmap at its intrinsic size, reusing or rescaling a BitmapDrawable's
 * own bitmap and drawing any other drawable onto a new ARGB_8888 canvas.
 */
package drawablecompat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableToBitmap {

    public static Bitmap toBitmap(int unused, Drawable toBitmap) {
        int width = toBitmap.getIntrinsicWidth();
        int height = toBitmap.getIntrinsicHeight();

        if (toBitmap instanceof BitmapDrawable) {
            if (((BitmapDrawable) toBitmap).getBitmap() == null) {
                throw new IllegalArgumentException("bitmap is null");
            }
            if (width == ((BitmapDrawable) toBitmap).getBitmap().getWidth()
                    && height == ((BitmapDrawable) toBitmap).getBitmap().getHeight()) {
                // This is the drawable's own bitmap, not a copy, so edits to it also show in the
                // drawable.
                return ((BitmapDrawable) toBitmap).getBitmap();
            } else {
                return Bitmap.createScaledBitmap(
                        ((BitmapDrawable) toBitmap).getBitmap(), width, height, true);
            }
        } else {
            Rect bounds = toBitmap.getBounds();
            // Bounds are copied into ints first because setBounds updates the Rect that getBounds
            // returned; restoring them below keeps the drawable's layout position.
            int oldLeft = bounds.left;
            int oldTop = bounds.top;
            int oldRight = bounds.right;
            int oldBottom = bounds.bottom;

            // A drawable with no intrinsic size reports -1, which createBitmap rejects with
            // IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            toBitmap.setBounds(0, 0, width, height);
            Canvas canvas = new Canvas(bitmap);
            toBitmap.draw(canvas);
            toBitmap.setBounds(oldLeft, oldTop, oldRight, oldBottom);
            return bitmap;
        }
    }

}
