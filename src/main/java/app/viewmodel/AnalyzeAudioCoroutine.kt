/*
 * Runs one AI audio-analysis request on the IO dispatcher and passes its text, or an error
 * message, to a callback on the main thread. The outer class only switches to Dispatchers.IO and
 * hands the same arguments to a private worker. The worker treats AiCacheKeys.aiCommentsEnabled as
 * a shared busy flag: it will not start while the flag is false, clears it for the request, and
 * sets it again when the request returns or throws. A non-blank first result is saved in settings
 * under a key built from source path, output path and prompt, and then sent to the callback.
 */
package app.viewmodel

import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ═══ AI 分析：状态检查 → 请求组装 → 结果处理 ═══
class AnalyzeAudioCoroutine(
    private val viewModel: PlaybackViewModel,
    private val sourcePath: String,
    private val outputPath: String,
    private val prompt: String,
    private val modelName: String,
    private val language: String,
    private val callback: AiAnalysisCallback
) {
    suspend fun run() = withContext(Dispatchers.IO) {
        AnalyzeAudioWorker(viewModel, sourcePath, outputPath, prompt, modelName, language, callback).run()
    }

    private class AnalyzeAudioWorker(
        private val viewModel: PlaybackViewModel,
        private val sourcePath: String,
        private val outputPath: String,
        private val prompt: String,
        private val modelName: String,
        private val language: String,
        private val callback: AiAnalysisCallback
    ) {
        suspend fun run() {
            try {
                // If another run has cleared the flag, report the cancelled message and stop
                // before any request is built.
                if (!AiCacheKeys.aiCommentsEnabled) {
                    withContext(Dispatchers.Main) { callback.invoke(ArtworkUtils.getStringById(R.string.ai_analysis_cancelled)) }
                    return
                }
                // Cleared before any work, so a run started in the meantime takes the cancelled
                // branch above.
                AiCacheKeys.aiCommentsEnabled = false
                val processTag = ArtworkUtils.getStringById(R.string.ai_analysis_dialog_title)
                val debugReview = viewModel.buildShareMessage(sourcePath, outputPath, prompt, viewModel.normalizeLyrics(modelName))
                val requestOptions = AiRequestOptions(
                    maxTokens = 16380,
                    temperature = 0.8,
                    thinkingBudget = 8192
                )
                val requestBody = AiRequestBody(
                    lang = language
                )
                // The dialog text is the localized title followed directly by the share message,
                // with no separator between them.
                val aiAnalysisRequest = AiRequestFactory.create(
                    "audio_analysis",
                    requestOptions,
                    DialogTextAction(processTag + debugReview)
                )
                val result = Client.startEmpty(
                    requestBody,
                    aiAnalysisRequest,
                    AiRequestConfig.defaultConfig
                )
                // Reached only when startEmpty returns; if anything before this throws, the catch
                // block restores the flag instead.
                AiCacheKeys.aiCommentsEnabled = true

                // An empty list, a null first element or blank content ends the run quietly, with
                // no cache write and no callback; an element of another type throws
                // ClassCastException, which the catch handles.
                val firstResult = result.firstOrNull() as AiAnalysisResult? ?: return
                val commentText = firstResult.content
                if (commentText.isNullOrBlank()) return
                val settingsDao = MyApplication.GlobalPrefs.getInstance().settingsDao
                val responseCacheKey = AiCacheKeys.interpretCacheKey(sourcePath, outputPath, prompt)

                settingsDao.putString(responseCacheKey, commentText)
                withContext(Dispatchers.Main) {
                    callback.invoke(commentText)
                }
            } catch (e: Exception) {
                AiCacheKeys.aiCommentsEnabled = true
                // The exception message, which may be null, goes to the callback in place of
                // result text.
                withContext(Dispatchers.Main) {
                    callback.invoke(e.message)
                }
            }
        }
    }
}
