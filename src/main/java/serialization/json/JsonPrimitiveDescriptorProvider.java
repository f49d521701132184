/*
 * A function that returns TrackFile's static descriptor field on each call.
 */
package serialization.json;

import kotlin.jvm.functions.Function0;

public final class JsonPrimitiveDescriptorProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return TrackFile.descriptor;
    }
}
