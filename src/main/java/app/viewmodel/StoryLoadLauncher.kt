/*
 * Sends a review prompt for one book chapter to an AI service and caches the first non-blank
 * answer in settings under a book, chapter and language key. It then hands that answer, or an
 * error text, to onResult. The shared AiCacheKeys.aiInterpretEnabled flag lets only one request
 * run at a time.
 */
package app.viewmodel

import ai.request.AiRequestBody
import ai.request.AiRequestConfig
import ai.request.AiRequestOptions
import ai.service.AiCacheKeys
import app.client.Client
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import serializer.AiRequestFactory

class StoryLoadLauncher(
    val repository: PlaybackViewModel,
    val bookId: String,
    val chapterId: String,
    val language: String,
    val voice: String,
    val prompt: String,
    val onResult: (String?) -> Unit,
) {
    /**
     * Work runs on the IO dispatcher, but every onResult call below switches to the main thread,
     * where onResult shows the answer.
     */
    suspend fun run() = withContext(Dispatchers.IO) {
        try {
            // The flag is cleared while a request is running, so a second request is rejected.
            if (!AiCacheKeys.aiInterpretEnabled) {
                withContext(Dispatchers.Main) { onResult(ArtworkUtils.getStringById(R.string.ai_error_disabled)) }
                return@withContext
            }
            AiCacheKeys.aiInterpretEnabled = false
            // The voice text has its word timestamps removed before it goes into the prompt.
            val question = repository.buildReviewPrompt(
                bookId,
                chapterId,
                language,
                repository.stripWordTimestamps(voice)
            )
            val options = AiRequestOptions(
                maxContextTokens = 16380,
                temperature = 0.8,
                maxTokens = 8192
            )
            val results = Client.startEmpty(
                AiRequestBody(prompt),
                AiRequestFactory.create("get-story", options, DialogTextAction(question)),
                AiRequestConfig.DEFAULT
            )
            // The flag is restored before the answer is checked, so an empty reply still allows
            // later requests.
            AiCacheKeys.aiInterpretEnabled = true
            // A missing or blank answer returns without caching and without calling onResult.
            val content = results.firstOrNull()?.content?.takeIf { it.isNotBlank() } ?: return@withContext
            // The cache key comes from book, chapter and language, so each language keeps its own
            // story.
            MyApplication.GlobalPrefs.getInstance().settingsRepository().putString(
                AiCacheKeys.storyCacheKey(bookId, chapterId, language),
                content
            )
            withContext(Dispatchers.Main) { onResult(content) }
        } catch (e: Exception) {
            // Requests would stay blocked if the flag were not reset here; onResult may receive
            // null when the exception has no message.
            AiCacheKeys.aiInterpretEnabled = true
            withContext(Dispatchers.Main) { onResult(e.message) }
        }
    }
}
