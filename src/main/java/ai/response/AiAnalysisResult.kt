package ai.response

import kotlinx.serialization.Serializable

/**
 * One answer of the model; content is null when the reply carries no message.
 */
@Serializable
data class AiAnalysisResult(val content: String?, val finishReason: String?)
