package app.text

/**
 * Splits a genre tag that names several genres, such as "Pop/Rock" or "流行；摇滚", into its
 * genres, trimmed and in tag order.
 */
object GenreSplitter {
    fun split(genre: String?): List<String> =
        genre.orEmpty().split('/', ';', '；', ',', '，', '、', '|').map { it.trim() }.filter { it.isNotEmpty() }
}
