package app.playback.ui

import android.graphics.Bitmap
import ink.trantor.coneplayer.ArtworkUtils

/**
 * Puts a decoded cover on the album card and, when the card is [immersive], fades the album
 * colours drawn from it in behind the card.
 */
class AlbumBitmapAction(private val fragment: NormalAlbumFragment, private val immersive: Boolean) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        fragment.setCoverBitmap(bitmap)
        if (immersive) ArtworkUtils.loadPaletteFromBitmap(bitmap, fragment.requireContext(), 15) { ArtworkCrossfadeCallback(fragment).invoke(it) }
    }
}
