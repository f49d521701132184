/*
 * Holds the shared DeepSeek client, global AI feature switches and builders for cache key strings.
 * The API object is created lazily from the Retrofit instance, and that instance is itself built
 * only on first use.
 */
package ai.service

import retrofit2.Retrofit
import java.time.LocalDate
import java.time.ZoneId

object AiCacheKeys {
    val retrofitLazy = lazy { ApiClientFactory(0).invoke() as Retrofit }
    /**
     * Reading deepSeekApiLazy.value forces retrofitLazy first, so neither object is built until a
     * caller needs the API.
     */
    val deepSeekApiLazy = lazy { retrofitLazy.value.create(DeepSeekApi::class.java) }

    var aiSummaryEnabled: Boolean = true

    var aiInterpretEnabled: Boolean = true

    var aiStoryEnabled: Boolean = true

    var aiCommentsEnabled: Boolean = true
    /**
     * Compares the current clock with the start of the cutoff day in the device's default time
     * zone. Before that instant it returns the earlier summary name, and from then on the later
     * one.
     */
    fun currentSummaryName(): String {
        val end2025 = LocalDate.of(2026, 1, 1)
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
        val now = System.currentTimeMillis()

        return if (now < end2025) {
            // 2025 年 ~ 12 月底：继续用 2025 总结
            "AI_2025_Summary"
        } else {
            // 2026 年开始，单独一个总结
            "AI_2026_Summary_final"
        }
    }
    /** 评论 */
    fun commentsCacheKey(artist: String, audio: String, album: String): String =
        buildString {
            // The key is the prefix plus the fields joined by underscores; for example ("A", "B",
            // "C") gives "AI_Comments_A_B_C".
            append("AI_Comments_")
            append(artist).append('_').append(audio).append('_').append(album)
        }

    /** 解读 */
    fun interpretCacheKey(artist: String, audio: String, album: String): String =
        buildString {
            append("AI_Interpret_")
            append(artist).append('_').append(audio).append('_').append(album)
        }
    /** “背后的故事” */
    fun storyCacheKey(artist: String, audio: String, album: String): String =
        buildString {
            append("AI_Story_")
            append(artist).append('_').append(audio).append('_').append(album)
        }
}
