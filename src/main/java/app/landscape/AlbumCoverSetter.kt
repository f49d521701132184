/*
 * Shows a received bitmap on the fragment's album view, wrapped in a BitmapDrawable built with the
 * fragment's resources.
 */
package app.landscape

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

internal class AlbumCoverSetter(private val fragment: LandscapePlaybackFragment) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        fragment.binding.albumView.setImage(BitmapDrawable(fragment.resources, bitmap), true, 300L)
    }
}
