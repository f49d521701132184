/*
 * Base for JSON-transforming serializers that reuse the wrapped serializer's descriptor and expose
 * a fixed key name for extra properties.
 */
package app.lyric

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonTransformingSerializer

abstract class AdditionalPropertiesSerializer<T : Any>(tSerializer: KSerializer<T>) :
    JsonTransformingSerializer<T>(tSerializer) {

    val additionalPropertiesKey = "additionalProperties"
    override val descriptor = tSerializer.descriptor
}
