package ai.request

/**
 * Sampling options of one chat request: the context budget of the request, the temperature and
 * the most tokens the answer may take.
 */
data class AiRequestOptions(
    val maxContextTokens: Int = 16380,
    val temperature: Double? = null,
    val maxTokens: Int? = null
)
