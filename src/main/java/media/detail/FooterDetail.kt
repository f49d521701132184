package media.detail

/**
 * Footer details: duration text, copyright, year, comments, organizations and album play time.
 */
data class FooterDetail(
    val durationDesc: String,
    val copyright: String?,
    val year: String?,
    val comments: List<String>,
    val organization: List<String>,
    val albumPlayTime: Long,
)
