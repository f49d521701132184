package serializer

import ink.trantor.android.media.service.ai.deepseek.Message

/**
 * Collects the messages of one AI request: titles and instructions go in as system messages, the
 * message text as user messages, in the order they are added.
 */
class DialogBuilder {
    val messages = mutableListOf<Message>()

    fun setTitle(text: String) {
        messages.add(Message(text, "system"))
    }

    fun setMessage(text: String) {
        messages.add(Message(text, "user"))
    }

    fun title(text: String) = setTitle(text)

    fun message(text: String) = setMessage(text)

    fun addInstruction(text: String) = setTitle(text)

    fun addText(text: String) = setMessage(text)

    companion object {
        @JvmStatic
        fun setTitle(builder: DialogBuilder, text: String) = builder.setTitle(text)
    }
}
