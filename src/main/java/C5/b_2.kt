/*
 * Keeps the converter registrations, each pairing a converter, the content type it sends and a
 * matcher.
 */
package C5

import J5.g_2
import J5.h_2
import kotlin.reflect.KClass

class b_2 {
    class a_2(
        val converter: V5.h_2,
        val contentTypeToSend: g_2,
        val contentTypeMatcher: h_2
    )

    val registrations = mutableListOf<a_2>()
    /**
     * Starts as a mutable copy of the union of i_2.a and f_2.b.
     */
    val registeredTypes: MutableSet<KClass<*>> = (i_2.a + f_2.b).toMutableSet()
}
