/*
 * Implements a one-argument function whose behaviour is fixed by the constructor that built it, as
 * recorded in kind. The String constructor sets kind 0 and keeps the text, and invoking it with a
 * DialogBuilder adds a localized instruction and then that text, returning Unit. The
 * ToolDefinition constructor sets kind 1 and keeps only the JsonSchemaWriter, and invoking it
 * expects a JsonObjectBuilder.
 */
package app.viewmodel

import ink.trantor.coneplayer.ArtworkUtils
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * kind 0：向对话构建器写入说明与文本
 * kind 1：为工具参数生成 JSON Schema 属性（description、type）
 */
class SchemaBuilderLambda
    : Function1<Any?, Any?> {
    // Holds the dialog text for kind 0 or the JsonSchemaWriter for kind 1, and invoke casts it
    // back according to kind.
    private val payload: Any
    private val kind: Int

    constructor(str: String) {
        this.kind = 0
        this.payload = str
    }

    // The tool argument is not stored, so only the writer is kept.
    constructor(tool: ToolDefinition, writer: JsonSchemaWriter) {
        this.kind = 1
        this.payload = writer
    }

    // The argument type is not checked in advance, so a p1 that does not match the current kind
    // throws ClassCastException at the cast.
    override fun invoke(p1: Any?): Any? {

        // Any kind other than 0 falls into the schema branch, and since only the two constructors
        // set kind, that means kind 1.
        return when (this.kind) {
            0 -> {
                val text = payload as String
                val builder = p1 as DialogBuilder
                // The instruction is added before the text, so the builder receives them in that
                // order.
                builder.addInstruction(ArtworkUtils.getStringById(2131951731))
                builder.addText(text)
                Unit
            }

            else -> {
                val builder = p1 as JsonObjectBuilder
                // 参数列表在此处恒为 null，遍历前即抛出 NullPointerException
                val requiredParameters: Collection<ToolParameter>? = null
                val optionalParameters: Iterable<ToolParameter>? = null
                val iterator = requiredParameters!!.plus(optionalParameters!!).iterator()
                if (!iterator.hasNext()) {
                    return Unit
                }
                iterator.next()
                val property = buildJsonObject {
                    put("description", null as String?)
                    put(
                        "type",
                        when (null as ParameterType?) {
                            ParameterType.BooleanType -> "boolean"
                            ParameterType.NumberType -> "number"
                            ParameterType.IntegerType -> "integer"
                            ParameterType.StringType -> "string"
                            ParameterType.NullType -> "null"
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }
                val propertyName: String? = null
                builder.put(propertyName!!, property)
                throw NullPointerException()
            }
        }
    }
}
