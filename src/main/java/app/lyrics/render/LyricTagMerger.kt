package app.lyrics.render

/**
 * Joins the pieces of a lyric line while it is rebuilt from its tags.
 */
object LyricTagMerger {
    fun merge(head: String, tail: String): String = head + tail

    /**
     * A voice tag shown with its separator, such as "v1:"; a line without one shows nothing.
     */
    fun mergeTag(tag: String, separator: String): String = if (tag.isBlank()) "" else tag + separator
}

/**
 * The fraction of an LRC time tag as milliseconds text: ".5" is 500 ms, ".05" 50 ms and ".005" 5 ms.
 */
fun String.toIntSafe(): String = padEnd(3, '0')
