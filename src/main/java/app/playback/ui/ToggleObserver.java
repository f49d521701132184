package app.playback.ui;

import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

/**
 * The incoming value becomes combine in a FlagCombinerMapper, which is passed to switchMap along
 * with enabledState (the album colours setting).
 */
public final class ToggleObserver implements Function1 {
   public final NormalAlbumFragment fragment;

   public ToggleObserver(NormalAlbumFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      boolean booleanValue = (Boolean) value;
      final NormalAlbumFragment fra = this.fragment;
      return Transformations.switchMap(
              fra.getPlayerViewModel().getPlaybackThemeWithAlbum(), new FlagCombinerMapper(fra, booleanValue)
      );
   }
}
