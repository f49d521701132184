package app.lyrics.render

/**
 * Shows only the text of an ID tag line, never its tag.
 */
data class LyricMetadata(
    val tag: String,
    val text: String,
) : LyricLine(LineRole.ID_TAG) {
    override fun displayText(): String = text
}
