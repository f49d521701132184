package app.viewmodel

import serializer.DialogBuilder

/** The AI comments request: the built comment prompt as its one user message. */
class StringKeyValue(private val prompt: String) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.setMessage(prompt)
    }
}
