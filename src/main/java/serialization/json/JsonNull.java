/*
 * The single JSON null value. Its text is "null", and it is serialized through LyricLine's shared
 * instance.
 */
package serialization.json;

import serialization.KSerializer;
import serialization.Serializable2;

@Serializable2(with = LyricLine.class)
public final class JsonNull extends JsonPrimitive {
    public static final JsonNull INSTANCE;
    public static final String NULL_TEXT;

    @Override // serialization.json.JsonPrimitive
    public final String asString() {
        return NULL_TEXT;
    }

    @Override // serialization.json.JsonPrimitive
    public final boolean isPrimitive() {
        // Returns false even though the class extends JsonPrimitive, so code that branches on
        // isPrimitive treats null as its own case.
        return false;
    }

    public final KSerializer<JsonNull> serializer() {
        return LyricLine.INSTANCE;
    }

    static {
        // Both fields are set once when the class loads. toString, inherited from JsonPrimitive,
        // then prints null.
        JsonNull jsonNull = new JsonNull();
        INSTANCE = jsonNull;
        NULL_TEXT = "null";
    }
}
