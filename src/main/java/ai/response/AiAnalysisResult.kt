package ai.response

/**
 * One answer of the model; content is null when the reply carries no message.
 */
data class AiAnalysisResult(val content: String?, val finishReason: String?)
