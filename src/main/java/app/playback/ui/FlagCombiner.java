/*
 * Maps a Boolean to a new LiveData that is true only when first and combine are true and the value
 * is false. For example, true, true and true gives false. A null value throws on unboxing.
 */
package app.playback.ui;

import androidx.lifecycle.MutableLiveData;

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
      MutableLiveData<Boolean> liveData = new MutableLiveData<>();
      liveData.setValue(first && combine && !booleanValue);
      return liveData;
   }
}
