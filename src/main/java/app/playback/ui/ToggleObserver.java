package app.playback.ui;

import androidx.lifecycle.b0_2;

import kotlin.jvm.functions.Function1;

/**
 * The incoming value becomes combine in a FlagCombinerMapper, which is passed to b0_2.c along with
 * enabledState.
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
      return b0_2.c(
              fra.getPlayerViewModel().enabledState, new FlagCombinerMapper(fra, booleanValue)
      );
   }
}
