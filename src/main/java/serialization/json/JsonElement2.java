/*
 * The abstract base for JSON elements. The annotation and the companion's serializer() both name
 * GenreLoader, whose shared instance serializes elements.
 */
package serialization.json;

import serialization.KSerializer;
import serialization.Serializable2;

@Serializable2(with = GenreLoader.class)
public abstract class JsonElement2 {
    public static final JsonElementCompanion Companion = new JsonElementCompanion();

    public static final class JsonElementCompanion {
        public final KSerializer<JsonElement2> serializer() {
            return GenreLoader.INSTANCE;
        }
    }
}
