package app.playback.ui;

import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

/**
 * Passes the CD cover setting (SettingsViewModel.lyricValue) to switchMap with a FlagCombiner that
 * holds both combine and the incoming value.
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
      return Transformations.switchMap(
              fragment.getPlayerViewModel().getLyricValue(),
              new FlagCombiner(
                      combine, booleanValue
              )
      );
   }
}
