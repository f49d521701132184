/*
 * Chat reply whose id, objectType and choices may each be null.
 */
package ink.trantor.android.media.service.ai.deepseek

data class ChatResponse(
    val id: String?,
    val objectType: String?,
    val choices: List<Choice>?
)
