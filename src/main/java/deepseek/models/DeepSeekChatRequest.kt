package deepseek.models

import chat.Message
import chat.ResponseFormat
import chat.StreamOptions
import chat.Tool
import chat.ToolChoice
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("ai.koog.prompt.executor.clients.deepseek.models.DeepSeekChatCompletionRequest")
internal data class DeepSeekChatRequest(
    /**
     * A list of messages representing the conversation so far (including user and assistant messages).
     * Required.
     */
    @SerialName("messages")
    val messages: List<Message>,

    /**
     * Model identifier.
     * Required.
     */
    @SerialName("model")
    val model: String,

    /**
     * Whether this request allows streaming responses.
     */
    @SerialName("stream")
    val stream: Boolean? = null,

    /**
     * Sampling temperature for generation.
     */
    @SerialName("temperature")
    val temperature: Double? = null,

    /**
     * Tools (like functions) the model can call during this request.
     */
    @SerialName("tools")
    val tools: List<Tool>? = null,

    /**
     * Controls how the model uses tools.
     */
    @SerialName("toolChoice")
    val toolChoice: ToolChoice? = null,

    /**
     * Nucleus sampling probability.
     */
    val topP: Double? = null,

    /**
     * Number of top token log probabilities to return.
     */
    val topLogprobs: Int? = null,

    /**
     * Maximum number of tokens to generate in the response.
     */
    val maxTokens: Int? = null,

    /**
     * Penalizes repeated words/subwords to reduce repetition.
     */
    val frequencyPenalty: Double? = null,

    /**
     * Penalizes new tokens that haven't appeared yet to encourage exploration.
     */
    val presencePenalty: Double? = null,

    /**
     * Controls response format (like plain text or structured JSON).
     */
    val responseFormat: ResponseFormat? = null,

    /**
     * Sequences that halt generation when encountered.
     */
    val stop: List<String>? = null,

    /**
     * Whether to include token log probabilities in the output.
     */
    val logprobs: Boolean? = null,

    /**
     * Additional options for streaming.
     */
    val streamOptions: StreamOptions? = null,

    /**
     * Additional parameters.
     */
    @SerialName("additionalProperties")
    val additionalProperties: Map<String, JsonElement>? = null,
) {
    /**
     * All nine arguments are required here. topP, topLogprobs, penalties, stop, logprobs and
     * streamOptions stay null, so they are omitted like unset defaults.
     */
    internal constructor(
        messages: List<Message>,
        model: String,
        stream: Boolean?,
        temperature: Double?,
        tools: List<Tool>?,
        toolChoice: ToolChoice?,
        maxTokens: Int?,
        responseFormat: ResponseFormat?,
        additionalProperties: Map<String, JsonElement>?,
    ) : this(
        messages = messages,
        model = model,
        stream = stream,
        temperature = temperature,
        tools = tools,
        toolChoice = toolChoice,
        topP = null,
        topLogprobs = null,
        maxTokens = maxTokens,
        frequencyPenalty = null,
        presencePenalty = null,
        responseFormat = responseFormat,
        stop = null,
        logprobs = null,
        streamOptions = null,
        additionalProperties = additionalProperties,
    )
}
