package serializer

import ai.request.AiRequestOptions

object AiRequestFactory {
    // The builder fills in the messages; id names the request kind (e.g. "get-story").
    fun create(id: String, options: AiRequestOptions, build: (DialogBuilder) -> Any?): AiRequestCall =
        AiRequestCall(id, options, DialogBuilder().also { build(it) }.messages.toList())
}
