package app.typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(
  val type: KClass<*>,
  val kotlinType: KType?,
) {

  // Compares by the full type when one is known, otherwise by the class.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TypeInfo) return false
    if (kotlinType == null && other.kotlinType == null) return type == other.type
    // If only one side has a kotlinType, this is false even when both share the same class.
    return kotlinType == other.kotlinType
  }

  override fun hashCode(): Int {
    // Mirrors equals: kotlinType when present, else the class, so equal instances share a hash.
    return kotlinType?.hashCode() ?: type.hashCode()
  }

  override fun toString(): String {
    return buildString {
      append("TypeInfo(")
      append(kotlinType ?: type)
      append(')')
    }
  }
}
