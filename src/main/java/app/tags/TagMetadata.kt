/*
 * Answers AudioFileInfo queries by looking up upper-case keys in the property map TagLib returns,
 * where each key holds a list of values. Text getters give an empty string and number getters -1
 * when a key or the metadata is missing. rating() tries several rating tags in order and scales
 * the first usable value to 0..5 through scaleRating. Each instance also adds its keys to a set
 * shared by all instances.
 */
package app.tags

import app.image.parseLeadingInt
import com.kyant.taglib.Metadata
import java.util.LinkedHashMap

@Suppress("TooManyFunctions")
data class TagMetadata(
    val metadata: Metadata?,
) : AudioFileInfo {
    /**
     * Only GENRE keeps all its values, joined with a slash, so [Rock, Pop] gives Rock/Pop; any
     * other key yields just its first value.
     */
    private fun getTagValue(key: String): String = if (key == "GENRE") metadata?.propertyMap?.get(key)?.joinToString("/") ?: "" else metadata?.propertyMap?.get(key)?.firstOrNull() ?: ""

    /**
     * Reads only the first value; -1 covers a missing tag or a value that parseLeadingInt returns
     * null for.
     */
    private fun getIntTag(key: String): Int = metadata?.propertyMap?.get(key)?.firstOrNull()?.parseLeadingInt() ?: -1

    override val title: String get() = getTagValue("TITLE")
    override fun composer(): String = getTagValue("COMPOSER")
    override fun organization(): String = getTagValue("ORGANIZATION")
    override fun lyricist(): String = getTagValue("LYRICIST")
    override fun albumArtist(): String = getTagValue("ALBUMARTIST")
    override fun album(): String = getTagValue("ALBUM")
    override fun genre(): String = getTagValue("GENRE")
    override fun trackTotal(): Int = getIntTag("TRACKTOTAL")

    override fun rating(): Int {
        // The first candidate that gives a usable number wins, so RATING beats POPM when both are
        // set.
        val rawRatingCandidates =
            listOf(
                "RATING" to getTagValue("RATING"),
                "RATE" to getTagValue("RATE"),
                "POPM" to getTagValue("POPM"),
                "POPULARIMETER" to getTagValue("POPULARIMETER"),
                "WM/SHAREDUSERRATING" to getTagValue("WM/SHAREDUSERRATING"),
                "WM_SHAREDUSERRATING" to getTagValue("WM_SHAREDUSERRATING"),
            )
        for ((tagKey, rawValue) in rawRatingCandidates) {
            if (rawValue.isBlank()) continue
            val normalizedValue = rawValue.trim().lowercase()
            val tagKeyUpper = tagKey.uppercase()
            // Word ratings return at once, after trimming and lowercasing.
            when (normalizedValue) {
                "yes", "love", "true", "liked" -> return 5
                "no", "hate", "false", "disliked" -> return 0
            }
            val numeratorText = normalizedValue.substringBefore('/')
            // Without a slash substringAfter returns the whole value, so a bare 5, 10, 100 or 255
            // becomes its own denominator and scales to 5, while a bare 196 matches no fixed scale
            // and falls to the tag branches.
            val denominatorText = normalizedValue.substringAfter('/')
            // A non-numeric numerator falls back to the leading integer of the whole value, which
            // must be above zero, or the candidate is skipped.
            val numericRating = numeratorText.toDoubleOrNull() ?: normalizedValue.parseLeadingInt().takeIf { it > 0 }?.toDouble() ?: continue
            if (numericRating < 0) continue
            val fiveScale =
                scaleRating(
                    numericRating = numericRating,
                    denominator = denominatorText.toDoubleOrNull(),
                    tagKey = tagKeyUpper,
                ) ?: continue
            // toInt truncates, so POPM 196 gives 196/255*5 = 3.84 and then 3.
            return fiveScale.coerceIn(0.0, 5.0).toInt()
        }
        return -1
    }

    /**
     * Returns a 0..5 value, or null so rating() moves to the next tag. A denominator of 5, 10, 100
     * or 255 wins over the tag key: 8/10 gives 4.0.
     */
    private fun scaleRating(
        numericRating: Double,
        denominator: Double?,
        tagKey: String,
    ): Double? =
        when {
            denominator == 5.0 -> numericRating
            denominator == 10.0 -> numericRating / 2.0
            denominator == 100.0 -> numericRating / 20.0
            denominator == 255.0 -> numericRating / 255.0 * 5.0
            tagKey == "POPM" || tagKey == "POPULARIMETER" -> numericRating / 255.0 * 5.0
            // Treated as 0..100, so 99 gives 4.95, which rating() truncates to 4.
            tagKey == "WM/SHAREDUSERRATING" || tagKey == "WM_SHAREDUSERRATING" -> numericRating / 20.0
            tagKey == "ITUNESADVISORY" -> if (numericRating >= 1) 5.0 else 0.0
            // The scale is guessed from the size of the value: 8 gives 4.0, 60 gives 3.0, 200
            // gives about 3.9.
            tagKey == "RATING" || tagKey == "RATE" -> {
                when {
                    numericRating <= 5 -> numericRating
                    numericRating <= 10 -> numericRating / 2.0
                    numericRating <= 100 -> numericRating / 20.0
                    else -> numericRating / 255.0 * 5.0
                }
            }

            numericRating <= 5 -> numericRating
            numericRating <= 10 -> numericRating / 2.0
            else -> null
        }

    override fun trackNumber(): Int = getIntTag("TRACKNUMBER")

    override fun discTotal(): Int = getIntTag("DISCTOTAL")

    override fun discNumber(): Int = getIntTag("DISCNUMBER")

    /**
     * COMMENT is used only when DESCRIPTION is blank.
     */
    override val comment: String
        get() =
            listOf(
                getTagValue("DESCRIPTION"),
                getTagValue("COMMENT"),
            ).firstOrNull { it.isNotBlank() }.orEmpty()

    override fun date(): String = getTagValue("DATE")

    override fun encoder(): String = getTagValue("ENCODING")

    override fun copyright(): String = getTagValue("COPYRIGHT")

    override fun replayGainAlbumPeak(): String = getTagValue("REPLAYGAIN_ALBUM_PEAK")

    override fun replayGainAlbumGain(): String = getTagValue("REPLAYGAIN_ALBUM_GAIN")

    override fun replayGainTrackPeak(): String = getTagValue("REPLAYGAIN_TRACK_PEAK")

    override fun replayGainTrackGain(): String = getTagValue("REPLAYGAIN_TRACK_GAIN")

    override fun lyrics(): String = getTagValue("LYRICS")

    override fun isrc(): String = getTagValue("ISRC")

    override fun productNumber(): String = getTagValue("8E90F26B-372A-5C8C-BB05-1EC0F36EE60C")

    override fun companyNumber(): String = getTagValue("45B1D925-1448-5784-B4DA-B89901050A13")

    override fun serialNumber(): String = getTagValue("BE242671-3D48-5AC8-B762-7D2DB4F584B8")

    override fun artist(): String = getTagValue("ARTIST")

    override fun pictureData(): ByteArray? = metadata?.pictures?.firstOrNull()?.data

    override fun purchaseNumber(): String = getTagValue("FF8CA75F-2D68-52EB-85D6-1580486025A4")

    /**
     * Keeps the property map's key order and joins multi-valued keys with a slash, as getTagValue
     * does for GENRE; null metadata gives an empty map.
     */
    override fun tagMap(): LinkedHashMap<String, String> {
        val propertyMap = metadata?.propertyMap ?: return linkedMapOf()
        return propertyMap.mapValuesTo(LinkedHashMap(propertyMap.size)) { (_, value) ->
            value.joinToString("/")
        }
    }

    /**
     * The lyrics come last after a line break, and the full rating search runs on each call.
     */
    override fun toString(): String =
        buildString {
            append("title=").append(getTagValue("TITLE"))
            append(", artist=").append(getTagValue("ARTIST"))
            append(", album=").append(getTagValue("ALBUM"))
            append(", date=").append(getTagValue("DATE"))
            append(", genre=").append(getTagValue("GENRE"))
            append(", rating=").append(rating())
            append(", track=").append(getIntTag("TRACKNUMBER"))
            append(", trackTotal=").append(getIntTag("TRACKTOTAL"))
            append(", discNumber=").append(getIntTag("DISCNUMBER"))
            append(", discTotal=").append(getIntTag("DISCTOTAL"))
            append(", lyricist=").append(getTagValue("LYRICIST"))
            append(", composer=").append(getTagValue("COMPOSER"))
            append(", copyright=").append(getTagValue("COPYRIGHT"))
            append(", comment=").append(comment)
            append(", encoder=").append(getTagValue("ENCODING"))
            append(", REPLAYGAIN_ALBUM_GAIN=").append(getTagValue("REPLAYGAIN_ALBUM_GAIN"))
            append(", REPLAYGAIN_ALBUM_PEAK=").append(getTagValue("REPLAYGAIN_ALBUM_PEAK"))
            append(", REPLAYGAIN_TRACK_GAIN=").append(getTagValue("REPLAYGAIN_TRACK_GAIN"))
            append(", REPLAYGAIN_TRACK_PEAK=").append(getTagValue("REPLAYGAIN_TRACK_PEAK"))
            append(", companyNumber=").append(getTagValue("45B1D925-1448-5784-B4DA-B89901050A13"))
            append(", productNumber=").append(getTagValue("8E90F26B-372A-5C8C-BB05-1EC0F36EE60C"))
            append(", ISRC=").append(getTagValue("ISRC"))
            append(", serialNumber=").append(getTagValue("BE242671-3D48-5AC8-B762-7D2DB4F584B8"))
            append(", purchaseNumber=").append(getTagValue("FF8CA75F-2D68-52EB-85D6-1580486025A4"))
            append(", organization=").append(getTagValue("ORGANIZATION"))
            append(", lyric=").append("\n").append(getTagValue("LYRICS"))
        }

    /**
     * Also runs for instances made by the data class copy(), since that calls the constructor.
     */
    init {
        metadata
            ?.propertyMap
            ?.keys
            ?.forEach { propertyKeys += it }
    }

    companion object {
        /**
         * Holds every key seen by any instance in first-seen order; duplicates are stored once and
         * nothing in this class removes them.
         */
        val propertyKeys = LinkedHashSet<String>()
    }
}
