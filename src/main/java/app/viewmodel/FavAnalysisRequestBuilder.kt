package app.viewmodel

import serializer.DialogBuilder

/**
 * The favourites analysis request: the online prompt over the sampled songs as its one user message
 * (the prompt lists all [count] of them; a bare count sent as the user's message left the model
 * nothing to answer).
 */
class FavAnalysisRequestBuilder(private val prompt: String, private val count: Int) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.setMessage(prompt)
    }
}
