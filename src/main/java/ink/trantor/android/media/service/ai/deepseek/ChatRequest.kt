package ink.trantor.android.media.service.ai.deepseek

// 请求体数据类
data class ChatRequest(
    val messages: List<Message>,
    val model: String,
    val frequency_penalty: Int = 0,
    val max_tokens: Int = 2048,
    val presence_penalty: Int = 0,
    val response_format: ResponseFormat = ResponseFormat("text"),
    val stop: Any? = null,
    val stream: Boolean = false,
    val stream_options: Any? = null,
    val temperature: Float = 1f,
    val top_p: Int = 1,
    val tools: Any? = null,
    val tool_choice: String = "none",
    val logprobs: Boolean = false,
    val top_logprobs: Any? = null
)
