/*
 * Starts loader.load(request, 1) as an async job in the context read from the loader's state flow,
 * passes it with the request through LyricLine.fetch and build, then suspends until the image
 * result arrives.
 */
package flow

import net.jalvovia.CoroutineBuilders
import app.coroutine.CoroutineScope
import image.request.ImageRequest
import image.request.ImageResult

/**
 * 在 loader 提供的协程上下文中异步加载 request，并等待其结果
 */
class LoadFlowLambda(
    private val loader: FlowLoader,
    private val request: ImageRequest
) {
    suspend operator fun CoroutineScope.invoke(): ImageResult {
        val flowValue = loader.state.flow.value
        val loadedImage = LyricLine.fetch(
            request,
            CoroutineBuilders.async(this, flowValue) { loader.load(request, 1) }
        ).build()
        return loadedImage.await()
    }
}
