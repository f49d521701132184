package ink.trantor.coneplayer.store

import com.google.gson.Gson

/**
 * How an artist tag is split into artists: the separators that are on, and the names that are
 * never split (one entry each, e.g. "AC/DC").
 */
class ArtistSplitSettingsStore(
    val enabledSeparators: Array<String> = arrayOf(" / "),
    val artistWhitelistRaw: Array<String> = emptyArray(),
) {
    /** Only supported separators, in their list order; whitelist entries trimmed, blank and repeated ones dropped. */
    fun normalize(): ArtistSplitSettingsStore = ArtistSplitSettingsStore(
        SUPPORTED_ARTIST_SEPARATORS.filter { it in enabledSeparators }.toTypedArray(),
        artistWhitelistRaw.mapNotNull { parseEntry(it) }.distinctBy { decodeEntry(it) }.toTypedArray(),
    )

    /**
     * The artists of a tag. Longer separators split first, and a part that is a whitelisted name
     * is not split further; a tag that gives no part is returned whole.
     */
    fun getSplitArtist(artist: String): List<String> {
        val whitelist = artistWhitelistRaw.map { decodeEntry(it) }.toSet()
        var parts = listOf(artist)
        for (separator in enabledSeparators.sortedByDescending { it.length }) {
            parts = parts.flatMap { if (decodeEntry(it) in whitelist) listOf(it) else it.split(separator) }
        }
        return parts.map { normalizeEntry(it) }.filter { it.isNotEmpty() }.distinct().ifEmpty { listOf(artist) }
    }

    /** The artists of a tag as shown: one " / " between them. */
    fun getFormatArtist(artist: String): String = getSplitArtist(artist).joinToString(" / ")

    fun serialize(): String = Gson().toJson(this)

    fun toConfig(): String = normalize().serialize()

    override fun equals(other: Any?): Boolean = other is ArtistSplitSettingsStore &&
        enabledSeparators.contentEquals(other.enabledSeparators) && artistWhitelistRaw.contentEquals(other.artistWhitelistRaw)

    override fun hashCode(): Int = enabledSeparators.contentHashCode() * 31 + artistWhitelistRaw.contentHashCode()

    companion object {
        val SUPPORTED_ARTIST_SEPARATORS = listOf(" / ", "/", ";", "；", ",", "，", "、", "&", " feat. ", " ft. ")

        private var cache: Pair<String, ArtistSplitSettingsStore>? = null

        /** A blank or unreadable value gives the default settings; the last value read is kept. */
        fun deserialize(json: String): ArtistSplitSettingsStore {
            cache?.let { if (it.first == json) return it.second }
            val store = runCatching { Gson().fromJson(json, ArtistSplitSettingsStore::class.java) }.getOrNull()
                ?.takeIf { it.enabledSeparators != null && it.artistWhitelistRaw != null } ?: ArtistSplitSettingsStore()
            cache = json to store
            return store
        }

        fun parse(value: String): ArtistSplitSettingsStore = deserialize(value)

        @JvmStatic
        fun of(value: String): ArtistSplitSettingsStore = deserialize(value)

        fun clearCache() {
            cache = null
        }

        @JvmStatic
        fun normalizeEntry(text: String): String = text.trim()

        /** A whitelist line as stored, or null when it is blank. */
        @JvmStatic
        fun parseEntry(text: String): String? = normalizeEntry(text).ifEmpty { null }

        /** The form whitelist names are compared in: trimmed, case ignored. */
        @JvmStatic
        fun decodeEntry(text: String): String = normalizeEntry(text).lowercase()
    }
}
