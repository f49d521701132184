/*
 * Builds a KMutableProperty1 from an owner class, a property name, a signature and flags. It
 * creates a MutablePropertyReference1Impl and passes it through Reflection.mutableProperty1.
 */
package reflection

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

object PropertyReferences {
    @JvmStatic
    fun mutableProperty1(
        owner: Class<*>,
        prop: String,
        signature: String,
        flags: Int,
    ): KMutableProperty1<Any?, Any?> = Reflection.mutableProperty1(
        MutablePropertyReference1Impl(
            owner,
            prop,
            signature,
            flags,
        )
    )
}
