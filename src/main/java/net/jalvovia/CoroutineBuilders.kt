package net.jalvovia

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The coroutine builders of kotlinx.coroutines under the class name that callers use. The
 * five-argument launch takes the defaults mask of the compiled form: bit 1 leaves out the
 * context, bit 2 the start.
 */
object CoroutineBuilders {
    @JvmStatic
    fun launch(
        lifecycleScope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        action: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = lifecycleScope.launch(
        if (mask and 1 != 0) EmptyCoroutineContext else context!!,
        if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
        action
    )

    @JvmStatic
    fun launch(
        lifecycleScope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        action: suspend CoroutineScope.() -> Unit
    ): Job = lifecycleScope.launch(context, block = action)

    @JvmStatic
    fun <T> async(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> T): Deferred<T> =
        scope.async(context, block = block)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
