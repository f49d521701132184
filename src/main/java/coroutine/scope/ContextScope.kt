/*
 * A coroutine scope over a given context whose close cancels that context, so it works with use
 * blocks.
 */
package coroutine.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ContextScope(override val coroutineContext: CoroutineContext): AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel()
    }

}
