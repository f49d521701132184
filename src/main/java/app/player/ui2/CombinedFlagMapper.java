/*
 * Maps a Boolean to a new A_2 whose value is true only when both stored flags are true and the
 * input is false.
 */
package app.player.ui2;

import androidx.lifecycle.A_2;
import androidx.lifecycle.y_2;

import kotlin.jvm.functions.Function1;

public final class CombinedFlagMapper implements Function1 {
    public final boolean instanceFlag;
    public final boolean processFlag;

    public CombinedFlagMapper(boolean processFlag, boolean instanceFlag) {
        this.processFlag = processFlag;
        this.instanceFlag = instanceFlag;
    }

    @Override
    public final Object invoke(Object o) {
        boolean overlayVisible = (Boolean) o;
        y_2 liveData = new A_2<>();
        // For example, flags true and true with input false give true; the same flags with input
        // true give false.
        liveData.setValue(this.processFlag && this.instanceFlag && !overlayVisible);
        return liveData;
    }
}
