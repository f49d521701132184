/*
 * Loads cover artwork for the current track. Embedded picture bytes from the lyrics result are
 * decoded in the background in the fragment's lifecycle scope and handed, with the incoming flag,
 * to AlbumBitmapAction. When there are no embedded bytes, the cover is loaded from the media
 * item's data path on an IO coroutine.
 */
package app.playback.ui;

import androidx.media3.common.MediaItem;

import androidx.lifecycle.LifecycleOwnerKt;

import app.image.FragmentExtKt;
import app.image.ImageUtilsKtKt;
import app.player.MediaItemUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArtworkLoadObserver implements Function1 {
   public final NormalAlbumFragment fragment;

   public ArtworkLoadObserver(NormalAlbumFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      Boolean flag = (Boolean)value;
      final NormalAlbumFragment fra = this.fragment;
       var track = fra.getAlbumViewModel().getLyricsResult().getValue();
       // Nothing happens when the lyrics result is null, or when there are no bytes and no current
       // media item.
       if(track!= null) {
           var bytes = track.getPictureData();
           if (bytes != null) {
               ImageUtilsKtKt.decodeInBackground(
                       LifecycleOwnerKt.getLifecycleScope(fra),
                       bytes,
                       1600,
                       new AlbumBitmapAction(fra, flag)
               );
           }else {
               // No embedded artwork: load the cover from the file path
               MediaItem mediaItem = fra.getAlbumViewModel().getCurrentMediaItem().getValue();
               if (mediaItem != null) {
                   String path = MediaItemUtilsKt.getDataPath(mediaItem);
                   // The flag is not passed on this path; the loader gets only the fragment, the
                   // path and null.
                   FragmentExtKt.launchOnIo(fra, new LoadCoverBitmapLambda(fra, path, null));
               }
           }

       }

      return Unit.INSTANCE;
   }
}
