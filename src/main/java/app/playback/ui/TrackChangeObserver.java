/*
 * When invoked, reloads the fragment's palette background from the data path of the current media
 * item, whatever the incoming Boolean is. When no item is current, it does nothing.
 */
package app.playback.ui;

import androidx.media3.common.MediaItem;

import app.player.MediaItemUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackChangeObserver implements Function1 {
   public final NormalAlbumFragment fragment;

   public TrackChangeObserver(NormalAlbumFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      Boolean flag = (Boolean)value;
      final NormalAlbumFragment fra = this.fragment;
      // Reads the LiveData's value at call time, so the reload uses whichever item is current
      // then.
      MediaItem item = fra.getAlbumViewModel().currentMediaItem.getValue();
      if (item != null) {
          fra.loadPaletteBackground(MediaItemUtilsKt.getDataPath(item));
      }
      return Unit.INSTANCE;
   }
}
