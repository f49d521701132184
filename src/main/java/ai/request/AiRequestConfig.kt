package ai.request

/**
 * The model a request is sent to.
 */
data class AiRequestConfig(val model: String) {
    companion object {
        @JvmField
        val DEFAULT = AiRequestConfig("deepseek-chat")
    }
}
