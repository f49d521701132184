package app.text

/**
 * Joins a prefix and the text that follows it, such as an AI prompt and the track list it is
 * about, or a package name and a provider suffix.
 */
object FileNameBuilder {
    fun build(prefix: String, value: String): String = prefix + value

    fun formatOrDefault(template: String, value: String): String = build(template, value)
}
