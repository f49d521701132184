package app.viewmodel

import serializer.DialogBuilder

/** The messages of the favourites analysis: the prompt with the favourites, and how many they are. */
class FavAnalysisRequestBuilder(private val prompt: String, private val count: Int) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.setTitle(prompt)
        builder.setMessage(count.toString())
    }
}
