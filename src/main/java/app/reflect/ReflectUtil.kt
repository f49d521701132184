/*
 * Thin helpers for joining a number onto text and for building a property reference.
 */
package app.reflect

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/**
 * 字符串拼接与属性引用的辅助方法。
 */
object ReflectUtil {
    /**
     * The number goes after the string: concatLong(5, "x") gives "x5".
     */
    fun concatLong(l: Long, string: String): String {
        return string.plus(l)
    }

    fun propertyOf(
        kClass: Class<*>,
        str: String,
        str2: String,
        i: Int
    ): KProperty1<*, *> = Reflection.property1(PropertyReference1Impl(kClass, str, str2, i))
}
