/*
 * A Function1 that takes a Boolean and returns Transformations.c applied to the info view model's
 * showMetadata and a CombinedFlagMapper. The stored flag goes in as the mapper's first
 * (processFlag) argument and the input as its second.
 */
package app.player.ui2;

import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

public final class BoolSwitchMapper implements Function1 {
    public final boolean instanceFlag;
    public final AudioPlaybackFragment fragment;

    public BoolSwitchMapper(AudioPlaybackFragment audioPlaybackFragment, boolean instanceFlag) {
        this.fragment = audioPlaybackFragment;
        this.instanceFlag = instanceFlag;
    }

    @Override
    public final Object invoke(Object o) {
        boolean bool = (Boolean) o;
        return Transformations.c(this.fragment.getInfoViewModel().showMetadata, new CombinedFlagMapper(this.instanceFlag, bool));
    }
}
