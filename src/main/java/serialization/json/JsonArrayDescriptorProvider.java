/*
 * A function that returns MusicListFragment's static descriptor field on each call.
 */
package serialization.json;

import kotlin.jvm.functions.Function0;

public final class JsonArrayDescriptorProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MusicListFragment.descriptor;
    }
}
