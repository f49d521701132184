/*
 * A function that returns AudioPlaybackFragment's static descriptor field on each call.
 */
package serialization.json;

import kotlin.jvm.functions.Function0;

public final class JsonObjectDescriptorProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AudioPlaybackFragment.descriptor;
    }
}
