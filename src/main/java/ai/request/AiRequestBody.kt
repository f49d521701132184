package ai.request

import ai.response.AiAnalysisResult
import ai.service.AiCacheKeys
import app.client.Client
import ink.trantor.android.media.service.ai.deepseek.ChatRequest
import serializer.AiRequestCall

/**
 * The DeepSeek chat client of one API key: sends a prepared request to chat/completions and
 * returns one result per choice of the reply.
 */
class AiRequestBody(val apiKey: String) : Client {

    suspend fun execute(call: AiRequestCall, config: AiRequestConfig): List<AiAnalysisResult> {
        val request = ChatRequest(
            messages = call.messages,
            model = config.model,
            max_tokens = call.options.maxTokens ?: 2048,
            temperature = (call.options.temperature ?: 1.0).toFloat()
        )
        val response = AiCacheKeys.deepSeekApiLazy.value.chat("Bearer $apiKey", request)
        return response.choices.orEmpty().map { AiAnalysisResult(it.message?.content, it.finish_reason) }
    }

    override fun close() {}
}
