/*
 * Wraps the format type string; ChatRequest defaults it to "text".
 */
package ink.trantor.android.media.service.ai.deepseek

data class ResponseFormat(
    val type: String
)
