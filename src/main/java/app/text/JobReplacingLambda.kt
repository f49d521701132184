/*
 * Debounces calls: each invocation cancels the pending job and launches a new one in
 * `$playerService` that waits 2000 ms, then runs `$action` with the payload under `$scope`, so a
 * call followed within 2 seconds by another never reaches `$action`.
 */
package app.text

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JobReplacingLambda<T>(
    val `$playerService`: CoroutineScope,
    val `$scope`: CoroutineContext,
    val `$action`: (T) -> Unit
) : Function1<T, Unit> {
    var `$jobRef`: Job? = null

    override operator fun invoke(`$payload`: T) {
        // 取消上一个任务，延迟 2 秒后再执行（防抖）
        `$jobRef`?.cancel(null)

        `$jobRef` = `$playerService`.launch {
            delay(2000L)
            withContext(`$scope`) { `$action`.invoke(`$payload`) }
        }
    }

}
