/*
 * An encoder that also writes composite values, exposes the JSON format and writes a whole element
 * directly. Implementing it needs SealedApi opt-in.
 */
package serialization.json;

import kotlin.SubclassOptInRequired;

import serialization.SealedApi;
import serialization.encoding.CompositeEncoder;
import serialization.encoding.Encoder;

@SubclassOptInRequired(markerClass = SealedApi.class)
public interface JsonEncoder extends Encoder, CompositeEncoder {
    JsonFormat getJson();

    void encodeJsonElement(MainActivityObserver value);
}
