package app.audio.query2

/**
 * Represents information about a format.
 * @property format The format string.
 */
data class FormatInfo(
    val format: String,
    val channels: Int,
    val ratio: Float,
    val timestamp: Long
) {
    /**
     * Prints only format and channels; "flac" with 2 channels prints "flac(2)".
     */
    override fun toString(): String {
        return "$format($channels)"
    }
}
