/*
 * A decoder that also reads composite values and exposes the JSON format and the current element.
 * Implementing it needs SealedApi opt-in.
 */
package serialization.json;

import kotlin.SubclassOptInRequired;

import serialization.SealedApi;
import serialization.encoding.CompositeDecoder;
import serialization.encoding.Decoder;

@SubclassOptInRequired(markerClass = SealedApi.class)
public interface JsonCodec extends Decoder, CompositeDecoder {
    JsonFormat getJson();

    JsonElement2 getJsonElement();
}
