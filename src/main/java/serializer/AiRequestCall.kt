package serializer

import ai.request.AiRequestBody
import ai.request.AiRequestConfig
import ai.request.AiRequestOptions
import ink.trantor.android.media.service.ai.deepseek.Message

/**
 * One prepared chat request: its kind, its sampling options and its messages.
 */
data class AiRequestCall(val id: String, val options: AiRequestOptions, val messages: List<Message>) {
    companion object {
        suspend fun execute(client: AiRequestBody, request: AiRequestCall, config: AiRequestConfig) =
            client.execute(request, config)
    }
}
