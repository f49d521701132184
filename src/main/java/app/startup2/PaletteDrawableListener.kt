/*
 * Ignores the generated palette and passes the source bitmap, wrapped in a BitmapDrawable built
 * with the context's resources, to onDrawableReady. The drawable it passes is never null.
 */
package app.startup2

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.palette.graphics.Palette

class PaletteDrawableListener(
    private val bitmap: Bitmap,
    private val context: Context,
    private val onDrawableReady: (Drawable?) -> Unit
) : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        val resources: Resources = context.getResources()
        val drawable = BitmapDrawable(resources, bitmap)
        onDrawableReady(drawable)
    }
}
