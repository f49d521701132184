/*
 * Non-null content and role, used for both ChatRequest messages and Choice replies.
 */
package ink.trantor.android.media.service.ai.deepseek

data class Message(
    val content: String,
    val role: String
)
