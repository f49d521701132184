/*
 * Builds a SessionRunner over the loader's current page items, starting at page 0, and suspends
 * until its run finishes, returning whatever run produces.
 */
package flow

import app.coroutine.CoroutineScope
import image.request.ImageRequest
import page.PageSource
import session.SessionRunner

/**
 * 使用 loader 当前的 pages 构造 SessionRunner 并运行；config 非空时开启编辑模式。
 */
class RunSessionLambda(
    private val request: ImageRequest,
    private val loader: FlowLoader,
    private val source: PageSource,
    private val lyricLine: LyricLineBase,
    private val config: LyricRenderConfig?,
) {
    suspend operator fun CoroutineScope.invoke(): Any? {
        // The request is passed as both request and source, and only config's presence matters:
        // any non-null config turns edit mode on, and its contents are never read.
        val sessionRunner = SessionRunner(
            request = request,
            pages = loader.pages.items,
            page = 0,
            source = request,
            sourceArgs = source,
            lyricLineStrategy = lyricLine,
            isEditMode = config?.let { true } == true
        )
        return sessionRunner.run()
    }
}
