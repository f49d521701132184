/*
 * When invoked, runs one of two bodies chosen by kind and always returns Unit. Kind 0 casts the
 * target and calls g() on it. Any other kind treats the target as a NormalAlbumFragment and the
 * argument as a CoverArtwork. Artwork data that passes the header check on Android P or later is
 * sent as an image request into the cover switcher's current image view. Separately, when the
 * current media item has audio_source_type 1 and no raw bitmap cache file exists for its path, the
 * data is decoded and set as the fragment's cover bitmap.
 */
package app.audio

import android.os.Build
import android.util.Log
import app.cache.ThumbnailCacheManager
import app.image.decodeSampledBitmap
import app.media.CoverArtwork
import app.player.getDataPath
import app.ui.CoverRequestListener
import app.playback.ui.NormalAlbumFragment
import ink.trantor.coneplayer.MyApplication

/** Shared body of a completion handler (kind 0) and the album cover loader (any other kind). */
class ThumbnailLoader(
  @JvmField val target: Any?,
  @JvmField val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val job = target as x6.d0_2
        job.g()
        return Unit
      }
      else -> {
        val fragment = target as NormalAlbumFragment
        val artwork = p1 as CoverArtwork
        // Null data skips the request. The minimum size of 12 keeps indexes 4 to 11 in bounds
        // before they are compared.
        val image_0 = artwork.data
        // bytes 4..11 spell the "ftypavis" brand of an animated AVIF
        if (image_0 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && image_0.size >= 12
            && image_0[4] == 102.toByte() && image_0[5] == 116.toByte()
            && image_0[6] == 121.toByte() && image_0[7] == 112.toByte() && image_0[8] == 97.toByte()
            && image_0[9] == 118.toByte() && image_0[10] == 105.toByte()
            && image_0[11] == 115.toByte()) {
          val target_0 = fragment.binding.coverSwitcher.currentImageView
          val imageLoader = flow.G_2.a(target_0.context)
          val requestBuilder = v1.f_2.a_2(target_0.context)
          requestBuilder.c = image_0
          requestBuilder.d = x1.a_2(target_0)
          requestBuilder.h = CoverRequestListener()
          imageLoader.b(requestBuilder.a())
        }
        val mediaItem = fragment.albumViewModel.currentMediaItem.value
        // A missing item or missing extras counts as not type 1, because the default -1 never
        // equals 1.
        val isSourceType1 = if (mediaItem != null) {
          val extras = mediaItem.mediaMetadata.extras
          val sourceType = extras?.getInt("audio_source_type") ?: -1
          sourceType == 1
        } else {
          false
        }
        if (isSourceType1) {
          val path_0 = fragment.albumViewModel.currentMediaItem.value
              ?.let { it.getDataPath() }
          val application = MyApplication.getInstance()
          var cacheExist = false
          // Without a path the cache counts as absent, so decoding still runs.
          if (path_0 != null) {
            val file = ThumbnailCacheManager.getRawBitmapFile(application, path_0)
            Log.d("ThumbnailCacheManager",
                "check raw bitmap exist with path: $path_0 ${file.exists()}")
            cacheExist = file.exists()
          }
          if (!cacheExist) {
            // A null decode result leaves the current cover unchanged.
            val decodeBitmap = decodeSampledBitmap(1000, artwork.data)
            if (decodeBitmap != null) {
              fragment.setCoverBitmap(decodeBitmap)
            }
          }
        }
        return Unit
      }
    }
  }
}
