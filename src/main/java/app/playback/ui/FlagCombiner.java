package app.playback.ui;

import kotlin.jvm.functions.Function1;

public final class FlagCombiner implements Function1 {
   public final boolean combine;
   public final boolean first;

   public FlagCombiner(boolean combine, boolean first) {
      this.combine = combine;
      this.first = first;
   }

   @Override
   public final Object invoke(Object value) {
      boolean booleanValue = (Boolean) value;
      androidx.lifecycle.y_2 liveData = new androidx.lifecycle.A_2<>();
      // True only when first and combine are true and the incoming flag is false.
      liveData.setValue(first && combine && !booleanValue);
      return liveData;
   }
}
