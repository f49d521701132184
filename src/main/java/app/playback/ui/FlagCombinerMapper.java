package app.playback.ui;

import androidx.lifecycle.b0_2;

import kotlin.jvm.functions.Function1;

/**
 * Passes suppressedState to b0_2.c with a FlagCombiner that holds both combine and the incoming
 * value.
 */
public final class FlagCombinerMapper implements Function1 {
   public final NormalAlbumFragment fragment;
   public final boolean combine;

   public FlagCombinerMapper(NormalAlbumFragment fragment, boolean combine) {
      this.fragment = fragment;
      this.combine = combine;
   }

   @Override
   public final Object invoke(Object value) {
      boolean booleanValue = (Boolean) value;
      return b0_2.c(
              fragment.getPlayerViewModel().suppressedState,
              new FlagCombiner(
                      combine, booleanValue
              )
      );
   }
}
