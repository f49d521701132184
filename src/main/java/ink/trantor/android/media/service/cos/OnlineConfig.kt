/*
 * Value type holding an API key string and two prompt text strings.
 */
package ink.trantor.android.media.service.cos

data class OnlineConfig(
    val deepseekApiKey: String,
    val favAIAnalysisPrompt: String,
    val year2025SummaryPrompt: String
)
