/*
 * One reply option: an optional Message and a nullable finish_reason string.
 */
package ink.trantor.android.media.service.ai.deepseek

data class Choice(
    val message: Message?,
    val finish_reason: String?
)
