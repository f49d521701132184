/*
 * Implements a_2 by returning d_2.a for any argument, and its static b passes function, wrapped in
 * v0_2, to i_2.g with an empty coroutine context.
 */
package s8

import J5.i_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import q8.a_2
import q8.b_2
import app.coroutine.v0_2

class e_2 :
    a_2
{
    override fun a(s: String?): b_2 = d_2.a

    companion object {
        @JvmStatic
        fun b(function: () -> Any?, continuation: Continuation<Any?>): Any? =
            i_2.g(EmptyCoroutineContext, v0_2(function, null), continuation)
    }
}
