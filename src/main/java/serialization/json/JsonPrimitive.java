/*
 * An abstract JSON element with one primitive value. Subclasses supply its text and its
 * isPrimitive flag. Serialization goes through TrackFile's shared instance.
 */
package serialization.json;

import serialization.KSerializer;
import serialization.Serializable2;

@Serializable2(with = TrackFile.class)
public abstract class JsonPrimitive extends JsonElement2 {
    public static final JsonPrimitiveCompanion Companion = new JsonPrimitiveCompanion();

    @Override // java.lang.Object
    public String toString() {
        // Printing a primitive gives its text form. For example, JsonNull prints null.
        return asString();
    }

    public abstract String asString();

    public abstract boolean isPrimitive();

    public static final class JsonPrimitiveCompanion {
        public final KSerializer<JsonPrimitive> serializer() {
            return TrackFile.INSTANCE;
        }
    }
}
